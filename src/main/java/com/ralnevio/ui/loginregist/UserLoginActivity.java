/*
 * Login screen that checks the entered account id and password, hashes the password and runs the
 * sign-in on a background task. A click on the login button sorts the input into an account type,
 * then either posts a status code to the LoginHandler or starts LoginTask. The task reads this
 * activity's loginUserId, loginType and encryptedPassword, so onClick must set them before the
 * task is executed. On success the task stores the user id and a UserMode row and posts a success
 * code; other results become other handler codes. The screen also opens registration and password
 * recovery, and reflows its layout when the soft keyboard appears.
 */
package com.ralnevio.ui.loginregist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.layout.MyLoginRelativeLayout;
import com.ralnevio.ui.more.MyWebActivity;

import unnamed.AccountUtil;
import unnamed.AppConstants;
import unnamed.ClearPasswordClickListener;
import unnamed.DialogFactory;
import unnamed.LoginHandler;
import unnamed.LoginLayoutTouchListener;
import unnamed.ChanceInitTask;
import unnamed.HandlerRegistry;
import unnamed.ClearIconWatcher;
import unnamed.CommonUtils;
import unnamed.ToastUtil;
import unnamed.UserDao;
import unnamed.WifiNetworkTools;

public class UserLoginActivity extends Activity implements View.OnClickListener,
		MyLoginRelativeLayout.OnKeyboardStateListener {
	/**
	 * Set on each login click and read later by LoginTask.login. Being static, it is shared by
	 * every instance of this activity.
	 */
	private static String loginUserId = "";

	private MyLoginRelativeLayout loginLayout;
	private Button loginButton;
	private EditText userIdEdit;
	private TextView registerText;
	private EditText passwordEdit;
	private TextView forgetPassView;
	private ImageView clearPwdView;

	/**
	 * Value from CommonUtils.getAccountType. -1 rejects the input, 2 selects loginByAccount and 3
	 * selects loginByName; any other value leaves the task result at its initial -8.
	 */
	int loginType;
	/**
	 * Hex hash set in onClick. It is both sent to every login call and stored in the saved
	 * UserMode.
	 */
	private String encryptedPassword = "";

	/**
	 * The activity itself, set in onCreate and returned by getOwner.
	 */
	private UserLoginActivity self;
	/**
	 * Created anew in each onResume, so it is null until the first resume. Both onClick and
	 * LoginTask post their status codes through it.
	 */
	private LoginHandler handler = null;

	private boolean isReady = false;
	/** Guards against handling a second login click while one is being processed. */
	private boolean loginInProgress = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login);

		loginButton = (Button) findViewById(R.id.login_button_login);
		registerText = (TextView) findViewById(R.id.tv_login_register);
		userIdEdit = (EditText) findViewById(R.id.login_edit_text_userid);
		passwordEdit = (EditText) findViewById(R.id.login_edit_text_password);
		forgetPassView = (TextView) findViewById(R.id.login_tv_forgetpass);
		clearPwdView = (ImageView) findViewById(R.id.iv_clear_pwd);
		loginLayout = (MyLoginRelativeLayout) findViewById(R.id.mainRll_login);
		self = UserLoginActivity.this;
		MyActivityManager.getInstance().activities.add(self);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		userIdEdit.setOnClickListener(this);
		forgetPassView.setOnClickListener(this);
		loginLayout.setOnSizeChangedListenner(this);
		loginLayout.setOnTouchListener(new LoginLayoutTouchListener(this));
		// Both listeners receive this activity and can reach the password field and clear icon
		// through the static accessors at the end of the class.
		passwordEdit.addTextChangedListener(new ClearIconWatcher(this));
		clearPwdView.setOnClickListener(new ClearPasswordClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences prefs = this.getSharedPreferences(
				"app_preference", Context.MODE_PRIVATE);

		String login_string = prefs.getString("login_string", "");
		// Prefills the id field only when "login_string" is non-empty. A successful login writes
		// "" there, so no prefill follows it.
		if (!login_string.equals("")) {
			userIdEdit.setText(login_string);
		}
		handler = new LoginHandler(this);
		// Runs ChanceInitTask on every resume, not only on first creation.
		CommonUtils.executeTask(new ChanceInitTask(this,
				(ChanceApplication) getApplication()));
	}

	@Override
	public void onClick(View v) {
		if (loginButton == v) {
			if (!loginInProgress) {
				loginInProgress = true;
				loginUserId = userIdEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				// With no account info the whole process is ended instead of showing an error.
				if (ChanceApplication.getAccountInfo() == null) {
					android.os.Process.killProcess(android.os.Process.myPid());
				} else {
					// If either field is empty, code 165 is posted and no task starts.
					if (!"".equals(loginUserId) && !"".equals(password)) {
						try {
							loginType = CommonUtils.getAccountType(loginUserId);
							encryptedPassword = CommonUtils.hashToHex(password);
							if (loginType == -1) {
								ToastUtil
										.makeText(
												UserLoginActivity.this,
												getResources()
														.getString(
																R.string.login_user_info_error),
												Toast.LENGTH_SHORT).show();
							} else {
								// Type-3 ids longer than 14 characters get code 169 without any
								// login call; for example, a 15-character type-3 id never reaches
								// LoginTask.
								if (loginType == 3
										&& loginUserId.length() > 14) {
									handler.sendEmptyMessage(169);
								} else {
									// If account info reports not available, code 164 is posted
									// instead of starting the task.
									if (ChanceApplication.getAccountInfo().isAvailable()) {
										HandlerRegistry.sendMessage(165,
												null);
										HandlerRegistry.sendMessage(168, null);

										CommonUtils.executeTask(new LoginTask(
												UserLoginActivity.this));
									} else {
										handler.sendEmptyMessage(164);
									}
								}
							}
						} catch (NumberFormatException e) {
							// A failure while classifying or hashing is only logged, and nothing
							// is posted to the handler.
							e.printStackTrace();
						} catch (RemoteException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						handler.sendEmptyMessage(165);
					}
				}
				// Cleared as soon as onClick returns, while LoginTask may still be running, so the
				// flag covers only the checks above.
				loginInProgress = false;
			}

		} else if (registerText == v) {

			Intent intent = new Intent(UserLoginActivity.this,
					RegisterStartActivity.class);
			startActivity(intent);

		} else if (v == forgetPassView) {

			Intent aboutIntent = new Intent(this, MyWebActivity.class);
			aboutIntent.putExtra("url", AppConstants.passwordRecoverUrl);
			startActivity(aboutIntent);
		}
	}

	@Override
	public final void onKeyboardStateChanged(boolean isShow){
		if (isShow) {
			// A top padding of -180 pixels shifts the form up and hides both links while the
			// keyboard shows. Hiding the keyboard restores zero padding and the links.
			loginLayout.setPadding(0, -180, 0, 0);
			registerText.setVisibility(View.GONE);
			forgetPassView.setVisibility(View.GONE);
		} else {
			loginLayout.setPadding(0, 0, 0, 0);
			registerText.setVisibility(View.VISIBLE);
			forgetPassView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * onPreExecute shows a progress dialog and doInBackground calls login. onPostExecute dismisses
	 * the dialog, then either persists the login or maps the result code to a handler code.
	 */
	final class LoginTask extends AsyncTask<Object, Integer, Integer> {

		private UserLoginActivity activity = null;
		private Dialog progressDialog = null;
		/**
		 * Returned unchanged when loginType is neither 2 nor 3, or when a RemoteException comes
		 * before any login call assigns it.
		 */
		private int resultCode = -8;
		/**
		 * Stays 0 unless login finds a non-null MAC, which sets it to 1. With 1, the saved
		 * UserMode stores the address as its Wi-Fi MAC.
		 */
		private int macType;
		private String macAddress = null;
		private int userId;

		private Looper looper = null;

		@Override
		protected final Integer doInBackground(Object... params) {
			return login();
		}

		@Override
		protected final void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			if (result == 0) {
				ChanceApplication.setLoginId(userId);
				ChanceApplication.onUserLogin();
				getOwner(UserLoginActivity.this).getSharedPreferences(
						"app_preference",
						Context.MODE_PRIVATE).edit().putInt(
						"loginID",
						userId).commit();

				// With "login_string" cleared, the next onResume does not prefill the id field.
				activity.getSharedPreferences("app_preference",
						Context.MODE_PRIVATE).edit().putString(
						"login_string", "").commit();

				UserMode self = new UserMode();
				self.setC_User_Pwd(encryptedPassword);
				self.setC_UserInfo_ID(userId);
				if (macType == 1) {
					self.setC_User_WifiMac(macAddress);
				} else if (macType == 2) {
					self.setC_User_BlueMac(macAddress);
				}
				UserDao.saveUser(
						getOwner(UserLoginActivity.this), self);

				// The per-user preferences file is named after the numeric id; user 42 writes to
				// file "42".
				SharedPreferences preferences = activity.getSharedPreferences(
						String.valueOf(userId), Context.MODE_PRIVATE);
				preferences.edit().putBoolean("download_memory", true)
						.commit();

				handler.sendEmptyMessage(166);
			} else {
				// Results 1 and 7 share one handler code, and -1 and -8 share another. Any result
				// not listed here posts nothing.
				if (result == 2) {
					handler.sendEmptyMessage(162);
				} else if (result == 1 || result == 7) {
					handler.sendEmptyMessage(163);
				} else if (result == 3) {
					handler.sendEmptyMessage(167);
				} else if (result == -1) {
					handler.sendEmptyMessage(168);
				} else if (result == -9) {
					handler.sendEmptyMessage(177);
				} else if (result == -8) {
					handler.sendEmptyMessage(168);
				} else if (result == 10) {
					handler.sendEmptyMessage(178);
				}
			}
			if (looper != null) {
				looper.quit();
			}
		}

		private Integer login() {
			// Prepares a Looper on the worker thread if it has none and keeps it, so onPostExecute
			// can quit it.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			looper = Looper.myLooper();

			try {
				try {
					// On API 16 and later this turns Wi-Fi on if it is off and reads the MAC from
					// account info. Below 16, macAddress stays null and the result is -9.
					if (CommonUtils.getSdkVersion() >= 16) {
						WifiNetworkTools wifiHelper = new WifiNetworkTools(activity);
						boolean wifiEnableStatus = wifiHelper.wifiManager.isWifiEnabled();
						macAddress = ChanceApplication.getAccountInfo()
								.getWifiMac();
						if (wifiEnableStatus == false) {
							wifiHelper.wifiManager.setWifiEnabled(true);
						}
					}
					if (macAddress != null)
						macType = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A null or empty MAC skips every login call and gives -9.
				if (!TextUtils.isEmpty(macAddress)) {
					if (loginType == 2) {
						resultCode = ChanceApplication.getAccountInfo().loginByAccount(
								loginUserId, macAddress, encryptedPassword,
								null, macType);
						userId = ChanceApplication.getAccountInfo().getUserInfoId();
					} else if (loginType == 3) {
						// Lowercased before loginByName, so "Ab" and "ab" log in as the same name.
						String capitalEmail = loginUserId.toLowerCase();

						resultCode = ChanceApplication.getAccountInfo().loginByName(
								capitalEmail, macAddress, encryptedPassword,
								null, macType);
						userId = ChanceApplication.getAccountInfo().getUserInfoId();
					}

					// A result of 9 with a positive user id runs AccountUtil.initAccount, then a
					// second login by id whose result replaces the 9.
					if (resultCode == 9 && userId > 0)
					{
						AccountUtil.initAccount(activity, userId, 0);
						resultCode = ChanceApplication.getAccountInfo().loginById(
								userId, macAddress, encryptedPassword, null,
								macType);
					}

				} else {// mac address is null or empty
					resultCode = -9;
				}
			} catch (RemoteException re) {
				// The exception is only logged, and whatever resultCode holds is returned.
				re.printStackTrace();
			}

			return resultCode;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();

			progressDialog = DialogFactory.createProgressDialog(activity, getResources()
					.getString(R.string.login_initial));
			progressDialog.show();
		}

		LoginTask(UserLoginActivity activity) {
			super();
			this.activity = activity;
		}

	}

	/**
	 * Returns the self field, which equals the activity once onCreate has run.
	 */
	public static UserLoginActivity getOwner(UserLoginActivity activity) {
		return activity.self;
	}

	/**
	 * Static accessors that give code outside this class the password field and the clear icon.
	 */
	public static EditText getPasswordEdit(UserLoginActivity self) {
		return self.passwordEdit;
	}

	public static ImageView getClearPwdView(UserLoginActivity self) {
		return self.clearPwdView;
	}

}
