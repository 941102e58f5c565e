/*
 * Last registration step: collects an avatar, birthday, sex and nickname, then registers the
 * account. Email, password and login name come from the launching intent. Tapping the avatar opens
 * a photo picker (request 1), then a crop screen (request 2), which sets avatarPath. Tapping
 * finish validates the form, sends 166 to the handler and runs LoadWifiMacTask in the background.
 * On success it starts UploadAvatarThread, which uploads the avatar with a callback, or calls
 * registerUser directly when there is no avatar. registerUser reports its outcome to
 * RegisterHandler as message codes. Static accessors expose private fields to other classes.
 */
package com.ralnevio.ui.loginregist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnevio.platform.mode.RegisterResultMode;
import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.platform.mode.UserRegisterInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.camera.AvatarCropActivity;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.ChanceApplication;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import unnamed.AppConstants;
import unnamed.AvatarUploadCallback;
import unnamed.BitmapUtils;
import unnamed.BirthdaySetListener;
import unnamed.DialogFactory;
import unnamed.FileUploader;
import unnamed.HideKeyboardListener;
import unnamed.ImageItem;
import unnamed.RegisterHandler;
import unnamed.SexCheckedListener;
import unnamed.CommonUtils;
import unnamed.ToastUtil;
import unnamed.WifiNetworkTools;

public class RegisterFinishActivity extends Activity implements View.OnClickListener {
	/**
	 * Points to this instance; used as the Context in dialogs, toasts and tasks.
	 */
	public RegisterFinishActivity self;
	private ImageView avatarView;
	private EditText birthdayEdit;
	private RadioGroup sexGroup;
	private EditText loginNameEdit;
	private Button finishButton;

	/**
	 * Read and written only through the static getLoadState/setLoadState accessors.
	 */
	private int loadState;
	private int saveState;
	/**
	 * Epoch milliseconds of the chosen birthday, sent as a decimal string by registerUser.
	 */
	private long birthdayMillis;
	/**
	 * Set on each finish tap: 1 when the male button is checked, otherwise 0.
	 */
	private int sex;
	private String[] dialogItems;
	private RelativeLayout rootLayout;
	private String loginName;

	/**
	 * Compared against the trimmed nickname: 14 characters pass, 15 are rejected.
	 */
	private static int MAX_NICKNAME_LENGTH = 14;// 昵称最大长度
	private static String DEFAULT_PHONE_NUMBER = "12345678912";

	private String email;
	private String password;
	private String phoneNumber;
	private String nickName;
	/**
	 * Filled from the server's result reason when registration succeeds.
	 */
	private int userId = 0;
	private int registerStatus;

	/**
	 * 隐藏键盘
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * 获取wifi mac地址
	 */
	String wifiMac = null;
	/**
	 * 获取蓝牙mac地址
	 */
	private String bluetoothMac = null;
	/**
	 * Created in onResume; the worker thread and the upload thread post their results here.
	 */
	private RegisterHandler handler = null;

	private Dialog progressDialog = null;

	private static String TAG = "RegisterFinishActivity";

	/**
	 * File name returned by the crop screen, relative to AppConstants.avatarDir. The finish button
	 * rejects the form while it is null or empty.
	 */
	String avatarPath = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_improve_maininfo);
		this.self = this;
		// Adds this activity to the shared MyActivityManager list.
		MyActivityManager.getInstance().activities.add(this);
		// The intent must carry extras, or the following reads throw NullPointerException.
		Bundle bundle = getIntent().getExtras();
		email = bundle.getString("mail");
		password = bundle.getString("pwd");
		loginName = bundle.getString("loginname");
		dialogItems = new String[] {
				getResources().getString(R.string.blog_dialog_camera),
				getResources().getString(R.string.blog_dialog_album) };
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		rootLayout = (RelativeLayout) findViewById(R.id.rll_register_improve);
		avatarView = (ImageView) findViewById(R.id.iv_register_maininfo_avater);
		birthdayEdit = (EditText) findViewById(R.id.edit_register_maininfo_datebirth);
		loginNameEdit = (EditText) findViewById(R.id.edit_register_maininfo_loginname);
		finishButton = (Button) findViewById(R.id.btn_register_maininfo_finish);
		sexGroup = (RadioGroup) findViewById(R.id.rg_register_sex);
		progressDialog = DialogFactory.createProgressDialog(self, getResources()
				.getString(R.string.register_wait));
		// The shown text and birthdayMillis start in step; Date.valueOf reads the text as local
		// midnight.
		birthdayEdit.setText("1991-1-1");
		birthdayMillis = Date.valueOf("1991-1-1").getTime();
		avatarView.setOnClickListener(this);
		birthdayEdit.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
		rootLayout.setOnClickListener(new HideKeyboardListener(this));
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onResume() {
		super.onResume();
		// Created only once, so later resumes keep the same handler and any messages already
		// queued.
		if (null == handler) {
			handler = new RegisterHandler(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request 1 is the photo selector; its first selected item is passed to the crop
			// screen. The list must be non-empty.
			if (requestCode == 1) {
				ArrayList<ImageItem> dataList = (ArrayList<ImageItem>) data
						.getSerializableExtra("photos");
				String originPath = dataList.get(0).path;
				Intent toImproveIntent = new Intent(this,
						AvatarCropActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(AppConstants.imgToCropKey, originPath);
				toImproveIntent.putExtras(bundle);
				toImproveIntent.putExtra("srcKey", "");
				startActivityForResult(toImproveIntent, 2);
			} else if (requestCode == 2) {
				// Request 2 is the crop screen; the returned key becomes avatarPath and is shown
				// as a circular image.
				if (null != data) {
					String key = data.getExtras().getString("key");
					avatarPath = key;
					Drawable drawable = Drawable
							.createFromPath(AppConstants.avatarDir + key);
					avatarView.setImageDrawable(BitmapUtils.circleDrawable(self.getResources(),
							drawable));
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 当用户点击头像、生日、提交按钮时。
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (v == avatarView) {
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			intent.putExtra("type", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 1);
			return;
		}
		// 出生日期
		if (v == birthdayEdit) {
			// Uses the managed-dialog API, which calls onCreateDialog(0) on first show and reuses
			// that dialog afterwards.
			showDialog(0);
			return;
		}
		// 信息提交完成
		if (finishButton == v) {
			// Every submission sends the fixed default number as the phone.
			phoneNumber = DEFAULT_PHONE_NUMBER;
			// 判断头像
			if (null == avatarPath || avatarPath.length() == 0) {
				ToastUtil.makeToast(self, R.string.register_no_pic,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 判断性别
			if (sexGroup.getCheckedRadioButtonId() == R.id.radiobtn_register_male) {
				sex = 1;
			} else {
				sex = 0;
			}
			// 判断昵称
			nickName = loginNameEdit.getText().toString().trim();
			if (nickName.equals("")) {
				Toast.makeText(self, R.string.register_nickname_null,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (nickName.length() > MAX_NICKNAME_LENGTH) {
				ToastUtil.makeToast(self, R.string.register_nickname_toolong,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The handler must exist, which onResume ensures before any tap can arrive.
			handler.sendEmptyMessage(166);
			CommonUtils.executeTask(new LoadWifiMacTask(self));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		Calendar cal = Calendar.getInstance();
		// Month 0 is January, so the picker first opens at 1988-01-01 whatever the text field
		// shows.
		cal.set(1988, 0, 1);
		switch (id) {
		case 0:
			DatePickerDialog.OnDateSetListener birtthdayListener = new BirthdaySetListener(
					RegisterFinishActivity.this);
			dialog = new DatePickerDialog(self, R.style.DateTimedialog,
					birtthdayListener, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * The result is a Boolean, even though the task is declared with raw types.
	 */
	final class LoadWifiMacTask extends AsyncTask {
		private RegisterFinishActivity activity = null;
		private Looper looper = null;

		public LoadWifiMacTask(RegisterFinishActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return loadWifiMac();
		}

		@Override
		protected void onPostExecute(Object result) {
			Boolean succeed = (Boolean) result;
			super.onPostExecute(succeed);
			if (succeed) {
				(new UploadAvatarThread(activity)).start();
			}
			if (null != looper) {
				looper.quit();
			}
		}

		/**
		 * Returns true only when a non-empty MAC was read. Below JELLY_BEAN wifiMac stays null, so
		 * the method sends 168 and returns false.
		 */
		private Boolean loadWifiMac() {
			// Gives the worker thread a Looper if it has none. onPostExecute quits it.
			if (null == Looper.myLooper()) {
				Looper.prepare();
			}
			looper = Looper.myLooper();

			try {
				wifiMac = null;

				// The MAC is read from the account info before Wi-Fi is switched on, when it was
				// off.
				if (CommonUtils.getSdkVersion() >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					WifiNetworkTools wifiHelper = new WifiNetworkTools(activity);
					boolean isWifiEnabled = wifiHelper.wifiManager.isWifiEnabled();
					wifiMac = ChanceApplication.getAccountInfo().getWifiMac();

					if (!isWifiEnabled) {
						wifiHelper.wifiManager.setWifiEnabled(true);
					}
				}

				// A null or empty MAC sends 168 and stops the flow.
				if (TextUtils.isEmpty(wifiMac)) {
					getHandler(RegisterFinishActivity.this).sendEmptyMessage(168);
					return false;
				}
			} catch (Exception e) {
				RegisterFinishActivity.getTag();
				e.getMessage();
				getHandler(RegisterFinishActivity.this).sendEmptyMessage(162);
				return false;
			}
			return true;
		}
	}

	/**
	 * 上传头像文件
	 */
	public final class UploadAvatarThread extends Thread {
		private RegisterFinishActivity activity = null;

		UploadAvatarThread(RegisterFinishActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			ChanceApplication application = ChanceApplication.getInstance();
			if (application != null) {
				try {
					// A fresh random UUID names each upload. The AvatarUploadCallback receives
					// this activity and handles the upload result.
					String newUUID = UUID.randomUUID().toString();
					FileUploader aliYunOSSUploader = new FileUploader();
					// A null avatarPath skips the upload and registers with a null picture key.
					if (avatarPath != null) {
						String localImagePath = AppConstants.avatarDir + avatarPath;
						File file = new File(localImagePath);
						aliYunOSSUploader.upload(file, newUUID,
								164,
								new AvatarUploadCallback(RegisterFinishActivity.this));// 上传图片
					} else {
						// 没有头像直接注册
						registerUser(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					getHandler(RegisterFinishActivity.this)
							.sendEmptyMessage(162);
				}
			} else {
				// Without an application instance nothing is sent to the server; the handler gets
				// 162.
				RegisterFinishActivity.getTag();
				getHandler(RegisterFinishActivity.this)
						.sendEmptyMessage(162);
			}
		}
	}

	/**
	 * 注册用户
	 */
	public final void registerUser(String serverAvatarKey) {
		RegisterResultMode result = null;
		int resultCode = -1;
		UserRegisterInfo userRegisterInfo = new UserRegisterInfo();
		userRegisterInfo.setC_User_Email(email);
		userRegisterInfo.setC_User_Phone_Number(phoneNumber);
		userRegisterInfo.setC_User_Pwd(password);
		userRegisterInfo.setC_User_WifiMac(wifiMac);
		userRegisterInfo.setC_User_BluetoothMac(null);
		// The birthday goes to the server as epoch milliseconds in decimal, not as the shown date
		// text.
		userRegisterInfo.setC_UserInfo_Birthday(String.valueOf(birthdayMillis));
		userRegisterInfo.setC_UserInfo_NickName(nickName);
		userRegisterInfo.setC_UserInfo_Pic(serverAvatarKey);
		userRegisterInfo.setC_UserInfo_Sex(sex);
		userRegisterInfo.setC_User_LoginName(loginName);// 登陆账号
		{
			userRegisterInfo.getC_User_Email();
			userRegisterInfo.getC_User_Phone_Number();
			userRegisterInfo.getC_User_Pwd();
			userRegisterInfo.getC_User_WifiMac();
			userRegisterInfo.getC_User_BluetoothMac();
			userRegisterInfo.getC_UserInfo_Birthday();
			userRegisterInfo.getC_UserInfo_NickName();
		}
		try {
			// An exception here, including a null result, sends 162 and returns before any result
			// code is checked.
			result = ChanceApplication.getAccountInfo().register(userRegisterInfo);
			resultCode = result.getResultCode();
		} catch (Exception e) {
			// 注册发生异常
			handler.sendEmptyMessage(162);
			e.printStackTrace();
			return;
		}

		if (resultCode == 0) {// 注册成功
			// On success the result reason must parse as an integer user ID. A non-numeric value
			// throws NumberFormatException, which is not caught here.
			userId = Integer.parseInt(result.getResultReason());
			UserMode userMode = new UserMode();
			userMode.setC_UserInfo_ID(userId);// 返回的用户ID
			userMode.setC_User_BlueMac(null);
			userMode.setC_User_WifiMac(wifiMac);
			userMode.setC_User_Pwd(password);
			userMode.setC_User_Email(email);
			userMode.setC_UserInfo_LoginName(loginName);
			// The message carries the credentials and the new ID as its obj.
			Message msg_userInfo = new Message();
			msg_userInfo.what = 161;
			msg_userInfo.obj = userMode;
			handler.sendMessage(msg_userInfo);
		} else if (resultCode == 1) {
			handler.sendEmptyMessage(163);
		} else if (resultCode == 2) {
			handler.sendEmptyMessage(164);
		} else if (resultCode == 3) {
			handler.sendEmptyMessage(165);
		} else {
			String resultReason = result.getResultReason();
			resultCode = result.getResultCode();
			handler.sendEmptyMessage(162);
		}
	}

	/**
	 * The static accessors give other classes access to private state; each setter returns the
	 * value it stored.
	 */
	public static InputMethodManager getInputMethodManager(
			RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.inputMethodManager;
	}

	public static int getSaveState(RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.saveState;
	}

	public static int setSaveState(RegisterFinishActivity registerFinishActivity,
			int saveState) {
		registerFinishActivity.saveState = saveState;
		return saveState;
	}

	public static int getLoadState(RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.loadState;
	}

	public static int setLoadState(RegisterFinishActivity registerFinishActivity,
			int loadState) {
		registerFinishActivity.loadState = loadState;
		return loadState;
	}

	public static String getTag() {
		return TAG;
	}

	public static Dialog setProgressDialog(
			RegisterFinishActivity registerFinishActivity, Dialog progressDialog) {
		registerFinishActivity.progressDialog = progressDialog;
		return progressDialog;
	}

	public static Dialog getProgressDialog(
			RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.progressDialog;
	}

	public static long setBirthdayMillis(
			RegisterFinishActivity registerFinishActivity, long birthdayMillis) {
		registerFinishActivity.birthdayMillis = birthdayMillis;
		return birthdayMillis;
	}

	public static long getBirthdayMillis(
			RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.birthdayMillis;
	}

	/**
	 * Returns null until the first onResume has run.
	 */
	public static RegisterHandler getHandler(
			RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.handler;
	}

	public static int setRegisterStatus(
			RegisterFinishActivity registerFinishActivity, int registerStatus) {
		registerFinishActivity.registerStatus = registerStatus;
		return registerStatus;
	}

	public static int getRegisterStatus(
			RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.registerStatus;
	}

	public static EditText getBirthdayEdit(
			RegisterFinishActivity registerFinishActivity) {
		return registerFinishActivity.birthdayEdit;
	}
}
