/*
 * Binds a new phone number to the user's profile using an SMS code. The activity acts as the
 * LoginView for SmsCodeManager. The get-code button checks the number, stores it, shows the
 * loading dialog and runs SendCodeTask; the manager then calls back to report errors, drive the
 * dialog and write countdown text onto the code button. Submit checks both fields and runs
 * PhoneUpdateTask. handleBindResult maps a bind result code to a toast; on success it writes the
 * number into the NeighborInfo from the "neighbor" extra, saves it, returns it as the "phone"
 * result and finishes.
 */
package com.ralnevio.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.CommonUtils;
import unnamed.LoadingDialog;
import unnamed.LoginView;
import unnamed.NeighborInfoDao;
import unnamed.PhoneClickRunnable;
import unnamed.PhoneTextWatcher2;
import unnamed.PhoneUpdateTask;
import unnamed.SendCodeTask;
import unnamed.SmsCodeManager;
import unnamed.ToastUtils;

/**
 * 
 *         更换手机界面
 */
public class SetPhoneActivity extends ChanceBaseActivity implements View.OnClickListener, LoginView {

	// ActionBar返回按钮
	private ImageView backButton;
	// 提交按钮
	private Button submitButton;
	/**
	 * Read from the "neighbor" extra in onCreate. Starting the activity without extras makes
	 * getExtras return null and onCreate throw.
	 */
	private NeighborInfo mInfo;
	/**
	 * Public; shown before a code request and dismissed by showError and onStarted.
	 */
	public LoadingDialog progressDialog;
	private EditText phoneEdit = null;
	private EditText codeEdit = null;
	private TextView getCodeButton = null;
	/**
	 * The number most recently sent to SendCodeTask, read through getPhoneNumber. It stays empty
	 * until a code is requested.
	 */
	private String phoneNumber="";
	/**
	 * Mirrors the last updateCodeButton argument. Countdown text reaches the button only while it
	 * is true.
	 */
	private boolean buttonEnabled = true;
	/**
	 * Holds either the latest countdown text or the default label; updateCodeButton(true) shows
	 * it.
	 */
	private String defaultCodeText;
	private SmsCodeManager presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_phone);
		mInfo = this.getIntent().getExtras().getParcelable("neighbor");
		// 初始化进度条提示框
		progressDialog = new LoadingDialog(this);
		// 初始化控件
		initViews();
		// 注册控件监听器
		registListener();
		// 设置倒计时器所需按钮的初始化文本
		defaultCodeText = getString(R.string.get_identifying_code);
		// 注册手机号输入框的TextWatcher
		phoneEdit.addTextChangedListener(new PhoneTextWatcher2(this));
		// 实例化控制管理器
		presenter = new SmsCodeManager(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 停止倒计时
		if (presenter.countdownTask != null) {
			// Cancels the manager's countdown task and clears it, so the task is not left holding
			// this destroyed activity.
			presenter.countdownTask.cancel();
			presenter.countdownTask = null;
		}
	}
	// 初始化控件
	@SuppressWarnings("deprecation")
	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		// 标题栏返回按钮
		backButton = (ImageView) findViewById(R.id.iv_back);
		// 标题栏右侧图标
		findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
		getCodeButton = (TextView) findViewById(R.id.set_phone_get_code_button);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		codeEdit = (EditText) findViewById(R.id.identifyingcode_edit);
		submitButton = (Button) findViewById(R.id.save_button);
		titleView.setText("绑定手机");
	}
	// 控件监听器
	private void registListener() {
		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	
		// Checks run in a fixed order: a blank or invalid phone first, then a blank code. Each
		// failure shows a toast and returns before any task starts.
		if (v == submitButton) {
			// 获取输入的手机号
			String phone = phoneEdit.getText().toString();
			// 获取验证码
			String code = codeEdit.getText().toString();
			if (SmsCodeManager.isBlank(phone) || !SmsCodeManager.isValidPhone(phone)) {
				ToastUtils.showToast(getString(R.string.tips_input_correct_phone));
				return;
			}
			// 判断验证码是否为空白
			if (SmsCodeManager.isBlank(code)) {
				ToastUtils.showToast(getString(R.string.tips_input_correct_identifying_code));
				return;
			}
			// 发送绑定的的AsyncTask
			CommonUtils.executeTask(new PhoneUpdateTask(this, phone, code));
		} else if (v == backButton) {
			// 关闭当前Activity
			finish();
		} else if (v == getCodeButton) {
			// 获取输入的手机号
			String phone = phoneEdit.getText().toString();
			// 判断手机号是否有效
			if (SmsCodeManager.isBlank(phone) || !SmsCodeManager.isValidPhone(phone)) {
				// On the get-code path a bad number is flagged on the field itself, and the dialog
				// is never shown.
				phoneEdit.setError(getString(R.string.tips_input_correct_phone));
				phoneEdit.requestFocus();
				return;
			}
			// 设置全局变量
			this.phoneNumber = phone;
			// 展示进度条
			progressDialog.show();
			// 获取验证码的AsyncTask
			CommonUtils.executeTask(new SendCodeTask(presenter, "getcode?", phone));
		} 
	}
	
	@Override
	public final void setRegisterEnabled(boolean enabled) {
		// 重置获取验证码按钮
		if (enabled) {
			// The argument describes the countdown state. true disables the button and shows the
			// countdown text; false restores the label and re-enables it.
			updateCodeButton(true);
		} else {
			// The stored text goes back to the default label, so a later updateCodeButton(true)
			// does not show a stale countdown.
			defaultCodeText = getString(R.string.get_identifying_code);
			updateCodeButton(false);
		}
	}
	
	@Override
	public final void onLoginSuccess(int cid, String nickName, String icon, String notice, String token) {
		
		// A cid of 0 means success. Any other value shows the token argument as the failure
		// message.
		if (cid == 0) {
			// 设置成功
			ToastUtils.showToast(getString(R.string.set_success_toast));
			return;
		}
		// 失败
		ToastUtils.showToast(token);
	}
	
	@Override
	public final void showError(int code, String message) {
		switch (code) {
		// Code 1101 posts PhoneClickRunnable to the UI thread and returns with the dialog still
		// open. Every other code closes the dialog and shows the message.
		case 1101: {
			// 运行线程
			runOnUiThread(new PhoneClickRunnable(this));
			return;
		}
		}
		progressDialog.dismiss();
		ToastUtils.showToast(message);
	}
	
	@Override
	public final void hideProgress() {
		// 提示手机号错误
		phoneEdit.setError(getString(R.string.tips_input_correct_phone));
		// 手机号输入框聚焦
		phoneEdit.requestFocus();
	}
	@Override
	public final void onCancel() {
		// 展示进度对话框
		progressDialog.show();
	}
	@Override
	public final void onStarted() {
		// 取消进度对话框
		progressDialog.dismiss();
	}
	/**
	 * Left empty on purpose: a success needs no feedback here.
	 */
	@Override
	public final void onSuccess(String message) {
	}
	@Override
	public final void onError(String message) {
		// 吐丝
		ToastUtils.showToast(message);
	}
	@Override
	public final void onDismiss() {
		ToastUtils.showToast(getString(R.string.captcha_hasexpired));
	}
	
	@Override
	public final void showErrorCode(int seconds) {
		// 倒计时
		String text = String.format(getString(R.string.regain_verification_code), seconds);
		defaultCodeText = text;
		if (buttonEnabled) {
			getCodeButton.setText(text);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updateCodeButton(boolean enabled) {
		
		buttonEnabled = enabled;
		if (enabled) {
			getCodeButton.setText(defaultCodeText);
			getCodeButton.setEnabled(false);
		} else {
			getCodeButton.setText(R.string.get_identifying_code);
			getCodeButton.setEnabled(true);
		}
	}
	// 绑定结果处理
	public static void handleBindResult(SetPhoneActivity activity, String phoneNumber, PsnInfoOpRtMode result) {
		
		// A null result is treated like any other failed bind.
		if (result == null) {
			Toast toast = Toast.makeText(activity, activity.getString(R.string.tips_bind_fail), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		// 0 is success, 2 means the number is already bound, 3 means the code has expired or does
		// not exist, 4 means the code does not match; any other code is a general failure.
		switch (result.geteCode()) {
		case (0): // 成功
		{
			String msg = activity.getString(R.string.tips_bind_success);
			// 设置新的手机号码
			activity.mInfo.setPhNum(phoneNumber);
			NeighborInfoDao.updateNeighbor(activity, activity.mInfo);
			Toast toast2 = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
			toast2.show();
			// 设置回传结果
			Intent resultIntent = new Intent();
			resultIntent.putExtra("phone", activity.mInfo.getPhNum());
			activity.setResult(RESULT_OK, resultIntent);
			activity.finish();
			break;
		}
		case (2): // 手机号已被绑定
			ToastUtils.showToast(activity.getString(R.string.phone_bound));
			break;
		case (3): // 验证码已过期或不存在
			ToastUtils.showToast(activity.getString(R.string.captcha_disabled));
			break;
		case (4): // 验证码不匹配
			ToastUtils.showToast(activity.getString(R.string.mismatch_identifying_code));
			break;
		default: // 请求失败
			ToastUtils.showToast(activity.getString(R.string.tips_bind_fail));
			break;
		}
	}
	
	/**
	 * Returns "" until a code has been requested.
	 */
	public static String getPhoneNumber(SetPhoneActivity activity) {
		return activity.phoneNumber;
	}

	/**
	 * The flag is passed straight to updateCodeButton, so true disables the button for the
	 * countdown.
	 */
	public static void setCodeButtonEnabled(SetPhoneActivity activity, boolean b) {
		activity.updateCodeButton(b);
	}
	public static TextView getCodeButton(SetPhoneActivity activity){
		return activity.getCodeButton;
	}
}
