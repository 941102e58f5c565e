/*
 * First registration step. getVerifyCode and nextRegisterStage validate the typed fields, then
 * pass a SendCodeTask or VerifyCodeTask, each built on the SmsCodeManager presenter, to
 * CommonUtils.executeTask. The LoginView methods implemented here update the code button, the
 * loading dialog and toasts. On code 0, onLoginSuccess pushes RegisterProfileFragment. Shared
 * state ties these methods together: codeButtonText holds the button text, and isCodeCounting
 * decides whether countdown text reaches the button.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.loginregist.fragment.Base.BaseLoginFragment;
import com.ralnevio.ui.shop.activity.BaseShopActivity;

import java.util.regex.Pattern;

import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DismissClickListener2;
import unnamed.FieldAnnotation;
import unnamed.FinishAfterDismissClickListener;
import unnamed.LoginView;
import unnamed.MethodTag;
import unnamed.PerformGetCodeRunnable;
import unnamed.PhoneInputFilter;
import unnamed.PhoneTextWatcher;
import unnamed.SendCodeTask;
import unnamed.SmsCodeManager;
import unnamed.ToastUtils;
import unnamed.VerifyCodeTask;

/**
 * 注册电话号码fragment
 * 
 */
public class RegisterPhoneFragment extends BaseLoginFragment implements LoginView {
	
	@FieldAnnotation
	EditText mRegisterMainEtPhone; // 输入手机号
	
	@FieldAnnotation
	public TextView mRegisterMainTvGetCode; // 倒计时
	
	@FieldAnnotation
	EditText mRegisterMainEtVerifyCode; // 输入验证码的控件
	
	@FieldAnnotation
	EditText mRegisterMainEtPassword; // 输入密码
	
	@FieldAnnotation
	ImageView mRegisterMainIvDisplayPassword; // 显示密码
	
	@FieldAnnotation
	Button mRegisterMainBtnRegister; // 注册
	
	/**
	 * Set only by getVerifyCode, after the number passes the pattern check, and read through
	 * getPhone. It stays empty until then.
	 */
	private String phone = ""; // 手机号码
	
	/**
	 * showErrorCode rewrites this with each new number. setRegisterEnabled(false) resets it to
	 * verification_60_second.
	 */
	private String codeButtonText = ""; // 获取验证码按钮的文本
	
	/**
	 * Starts as true, so countdown text reaches the button before any call to updateVerifyButton.
	 * updateVerifyButton(false) stops these updates.
	 */
	private boolean isCodeCounting = true; // 是否开始了注册倒计时
	
	private boolean isPasswordMasked = true; // 是否将密码掩码
	
	/**
	 * Matches one character from U+0000 to U+00FF. It is null until onViewCreated compiles it.
	 */
	private Pattern singleByteCharPattern = null;
	
	private SmsCodeManager presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SmsCodeManager(this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRegisterMainEtPassword.setTypeface(Typeface.DEFAULT);
		mRegisterMainEtPhone
				.addTextChangedListener(new PhoneTextWatcher(this));
		// setFilters replaces any filters the password field had with this single
		// PhoneInputFilter.
		singleByteCharPattern = Pattern.compile("[\\x00-\\xff]");
		PhoneInputFilter phoneFilter = new PhoneInputFilter(this);
		mRegisterMainEtPassword.setFilters(new InputFilter[] { phoneFilter });
		codeButtonText = getResources().getString(
				R.string.verification_60_second);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.reg_main;
	}
	
	@Override
	protected final int getPageId() {
		return R.string.flurryagent_reg_main_view;
	}
	
	@Override
	public void onDestroyView() {
		// Any countdown task is cancelled and its reference cleared before super.onDestroyView
		// runs.
		if (presenter.countdownTask != null) {
			presenter.countdownTask.cancel();
			presenter.countdownTask = null;
		}
		presenter.callback.setRegisterEnabled(false);
		super.onDestroyView();
	}
	
	/**
	 * With refresh true, the button shows codeButtonText and is disabled, so it takes no clicks.
	 * With refresh false, it shows verification_60_second and is enabled. For example, after
	 * updateVerifyButton(false), a call to showErrorCode(42) stores the new text but the button
	 * keeps its idle text.
	 */
	private void updateVerifyButton(boolean refresh) {
		isCodeCounting = refresh;
		if (refresh) {
			mRegisterMainTvGetCode.setText(codeButtonText);
			mRegisterMainTvGetCode.setEnabled(false);
		} else {
			mRegisterMainTvGetCode.setText(R.string.verification_60_second);
			mRegisterMainTvGetCode.setEnabled(true);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				showGiveUpDialog();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 显示放弃注册对话框
	 */
	public final void showGiveUpDialog() {
		// Public so that RegisterActivity can open it for both the back key and menu items.
		final ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.titleView.setText("是否放弃注册");
		dialog.cancelButton.setVisibility(View.VISIBLE);
		dialog.cancelButton.setOnClickListener(new DismissClickListener2(this, dialog));
		dialog.confirmButton.setOnClickListener(new FinishAfterDismissClickListener(
				this, dialog));
	}
	
	@MethodTag
	public void getVerifyCode() {
		// The number must be 11 digits starting with 1. "13812345678" passes; "1381234567" (10
		// digits) and "23812345678" fail. On failure the phone field gets the error and nothing is
		// sent.
		String phone = mRegisterMainEtPhone.getText().toString();
		if (SmsCodeManager.isBlank(phone)
				|| !Pattern.compile("^1[0-9]{10}$").matcher(phone).find()) {
			mRegisterMainEtPhone.setError(getString(R.string.error_field_required_two_checkcode));
			mRegisterMainEtPhone.requestFocus();
			return;
		}
		this.phone = phone;
		// showError dismisses this dialog for every code except 1101.
		loadingDialog.show();
		if (SmsCodeManager.isBlank(phone)
				|| !Pattern.compile("^1[0-9]{10}$").matcher(phone).find()) {
			presenter.callback.hideProgress();
			return;
		}
		CommonUtils.executeTask(new SendCodeTask(presenter, "getcode?", phone));
	}
	
	public static String getPhone(RegisterPhoneFragment f) {
		return f.phone;
	}
	
	@MethodTag
	public void nextRegisterStage() {
		// 检查密码输入是否合法
		String password = mRegisterMainEtPassword.getText().toString();
		// Checks run in the order password, phone, code. Only the first field that fails gets an
		// error and focus.
		if (SmsCodeManager.isBlank(password)) {
			mRegisterMainEtPassword.setError(getString(R.string.bng_connection_error_null_new_password_prompt));
			mRegisterMainEtPassword.requestFocus();
			return;
		}
		// The length is counted in chars: "12345" is rejected and "123456" goes on.
		if (password.length() < 6) {
			mRegisterMainEtPassword.setError(getString(R.string.pasword_is_length));
			mRegisterMainEtPassword.requestFocus();
			return;
		}
		// 检查手机号码输入是否合法
		String phone = mRegisterMainEtPhone.getText().toString();
		if (SmsCodeManager.isBlank(phone)
				|| !Pattern.compile("^1[0-9]{10}$").matcher(phone).find()) {
			mRegisterMainEtPhone.setError(getString(R.string.error_field_required_two_checkcode));
			mRegisterMainEtPhone.requestFocus();
			return;
		}
		// 检查验证码输入是否合法
		String vCode = mRegisterMainEtVerifyCode.getText().toString();
		if (SmsCodeManager.isBlank(vCode)) {
			mRegisterMainEtVerifyCode.setError(getString(R.string.bng_alert_notempty_checkcode));
			mRegisterMainEtVerifyCode.requestFocus();
			return;
		}
		// VerifyCodeTask receives the phone, code and password exactly as typed, along with the
		// string "verify?".
		CommonUtils.executeTask(new VerifyCodeTask(presenter, "verify?", phone, vCode, password));
	}
	
	public static void setVerifyButtonState(RegisterPhoneFragment f,
			boolean refresh) {
		f.updateVerifyButton(refresh);
	}
	
	@Override
	public final void setRegisterEnabled(boolean enabled) {
		if (enabled) {
			updateVerifyButton(true);
		} else {
			codeButtonText = getResources().getString(
					R.string.verification_60_second);
			updateVerifyButton(false);
		}
	}
	
	@Override
	public final void showError(int code, String error) {
		// Code 1101 posts PerformGetCodeRunnable to the UI thread and leaves the loading dialog
		// open. Any other code dismisses the dialog and toasts the message.
		switch (code) {
			case 1101:
				runOnUiThread(new PerformGetCodeRunnable(this));
				break;
			default:
				loadingDialog.dismiss();
				ToastUtils.showToast(error);
				break;
		}
	}
	
	@Override
	public final void showErrorCode(int elapsed) {
		codeButtonText = String.format(getResources().getString(
				R.string.second_after_get_checkcode), elapsed);
		if (isCodeCounting) {
			mRegisterMainTvGetCode.setText(codeButtonText);
		}
	}
	
	@Override
	public void runOnUiThread(Runnable task) {
		getActivity().runOnUiThread(task);
	}
	
	public static Pattern getSingleByteCharPattern(RegisterPhoneFragment f) {
		return f.singleByteCharPattern;
	}
	
	@Override
	public final void hideProgress() {
		mRegisterMainEtPhone.setError(getString(R.string.error_field_required_two_checkcode));
		mRegisterMainEtPhone.requestFocus();
	}
	
	@Override
	public final void onLoginSuccess(int code, String password, String phone,
			String validateCode, String errorMessage) {
		// Code 0 puts password, phone and code into the arguments under "password", "phone" and
		// "code", and adds the step to the back stack so back returns here. Any other code toasts
		// a message such as "2: <message>".
		if (code == 0) {
			Bundle args = new Bundle();
			args.putString("password", password);
			args.putString("phone", phone);
			args.putString("code", validateCode);
			BaseShopActivity activity = (BaseShopActivity) getActivity();
			RegisterProfileFragment registerProfileFragment = RegisterProfileFragment
					.newInstance(args);
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_container, registerProfileFragment).addToBackStack(null)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
		} else {
			ToastUtils.showToast(code + ": " + errorMessage);
		}
	}
	
	@MethodTag
	public void switchMaskPassword() {
		// The flag starts true. The first tap shows the password through
		// HideReturnsTransformationMethod with the pressed icon; the second tap masks it again.
		isPasswordMasked = !isPasswordMasked;
		if (isPasswordMasked) {
			mRegisterMainIvDisplayPassword
					.setImageResource(R.drawable.rege_btn_showpassword);
			mRegisterMainEtPassword
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		} else {
			mRegisterMainIvDisplayPassword
					.setImageResource(R.drawable.rege_btn_pressingshowpassword);
			mRegisterMainEtPassword
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}
	}
	
}
