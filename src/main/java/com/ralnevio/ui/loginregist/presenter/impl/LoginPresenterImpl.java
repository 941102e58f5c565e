/*
 * Runs a login for a BaseLoginFragment. login checks and normalises the input on the calling
 * thread, hashes the password and then starts LoginTask. LoginTask calls the account service in
 * the background and sends progress and results back through the fragment's StatusCallback
 * methods. Numeric result codes become user messages through showErrorMessage. mFetcher must be
 * injected before login is called, because every message string is read through its context.
 */
package com.ralnevio.ui.loginregist.presenter.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.loginregist.fragment.Base.BaseLoginFragment;
import com.ralnevio.ui.shop.presenter.BasePresenter;

import unnamed.AccountUtil;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ContextHolder;
import unnamed.HandlerRegistry;
import javax.inject.Inject;

public class LoginPresenterImpl extends BasePresenter {
	@Inject
	public ContextHolder mFetcher;
	
	/**
	 * This flag is cleared in the finally block as soon as login returns, so it only blocks calls
	 * that re-enter while login itself is running.
	 */
	private boolean loggingIn = false;
	BaseLoginFragment fragment;
	FragmentActivity activity;
	
	public LoginPresenterImpl(FragmentActivity activity,BaseLoginFragment fragment) {
		this.activity=activity;
		this.fragment=fragment;
	}
	/**
	 * @param isAccName treat the account as an account name
	 */
	public final void login(String account, String password,boolean isAccName) {
		if (loggingIn) {
			return;
		}
		loggingIn = true;
		
		try {
			// Without account info the whole process is killed rather than reporting an error.
			if (ChanceApplication.getAccountInfo() == null) {
				Process.killProcess(Process.myPid());
				return;
			}
			// Only empty strings are caught here, and they produce message 165.
			if ("".equals(account) || "".equals(password)) {
				showErrorMessage(165);
				return;
			}
			int accountType;
			// An account name forces type 4, which doLogin sends to loginByPhone; otherwise the
			// type is worked out from the account text.
			if(isAccName){
				accountType=4;
			} else {
				accountType = CommonUtils.getAccountType(account);
			}
			
			// The password is hashed before the remaining checks, so LoginTask and the UserMode
			// built on success only ever hold the hex form.
			password = CommonUtils.hashToHex(password);
			if (accountType == -1) {
				fragment.onError(mFetcher.context.getString(R.string.login_account_format_wrong));
				return;
			}
			// A type 3 account of 15 or more characters is rejected with message 169 before any
			// network work starts.
			if (accountType == 3 && account.length() > 14) {
				showErrorMessage(169);
				return;
			}
			// An unavailable service gives mode 164, which calls fragment.onDismiss and shows the
			// no-connection toast.
			if (!ChanceApplication.getAccountInfo().isAvailable()) {
				showErrorMessage(164);
				return;
			}

			HandlerRegistry.sendMessage(165, null);
			HandlerRegistry.sendMessage(168, null);
			
			// Exceptions from any step up to here are printed and swallowed, so the fragment gets
			// no callback for them.
			CommonUtils.executeTask(new LoginTask(account, password, accountType));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loggingIn = false;
		}
	}
	/**
	 * onPreExecute shows the dialog with the logging-in text, doInBackground calls the service off
	 * the UI thread, and onPostExecute dismisses the dialog and turns the code into an outcome.
	 */
	final class LoginTask extends AsyncTask<Object, Integer, Integer> {

		private Context context = null;

		/**
		 * -8 stays as the result when no login call assigns it, for example when loginMode is not
		 * 2, 3 or 4, and it is then reported with message 168.
		 */
		private int result = -8;
		private String mac = null;

		private String account = null;
		private String password = null;
		private int macType;
		private int userInfoId;
		private int loginMode = -1;

		LoginTask(String account, String password, int loginMode) {
			context = activity.getApplicationContext();
			this.account = account;
			this.password = password;
			this.loginMode = loginMode;
		}

		@Override
		protected final void onPreExecute() {
			fragment.onCancel();
			fragment.onSuccess(mFetcher.context.getString(R.string.login_logging_in));
		}

		@Override
		protected final Integer doInBackground(Object... args) {
			return doLogin();
		}

		private Integer doLogin() {
			try {
				try {
					// A failure to read the MAC is caught separately, so the login still goes
					// ahead with a null MAC and macType 0.
					mac = ChanceApplication.getAccountInfo().getMac();
					if (mac != null) {
						macType = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (loginMode == 4) {
					result = ChanceApplication.getAccountInfo().loginByPhone(this.account, mac, this.password, null,
							macType);
				} else if (loginMode == 2) {
					result = ChanceApplication.getAccountInfo().loginByAccount(this.account, mac, this.password, null,
							macType);
				} else if (loginMode == 3) {
					// Type 3 names are lowercased before loginByName; the other modes send the
					// account unchanged.
					String acc = this.account.toLowerCase();
					result = ChanceApplication.getAccountInfo().loginByName(acc, mac, this.password, null,
							macType);
				}
				userInfoId = ChanceApplication.getAccountInfo().getUserInfoId();
				if (result == 9) {// code 9: log in again with the returned user id
					// The retry happens only for a positive id, and the account is initialised
					// with that id before loginById.
					if (userInfoId > 0) {
						AccountUtil.initAccount(context, userInfoId, 0);
						result = ChanceApplication.getAccountInfo().loginById(userInfoId, mac, this.password, null,
								macType);
					}
				}
				
				// The "support" preference records whether a MAC was obtained. commit writes
				// synchronously, which is acceptable on this background thread.
				if (!TextUtils.isEmpty(mac)) {
					context.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
							.putBoolean("support", true).commit();
				} else {
					context.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
							.putBoolean("support", false).commit();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected final void onPostExecute(Integer result) {
			fragment.onStarted();
			if (result == 0) {
				// Only code 0 counts as success. macType is only ever set to 1 in this class, so
				// here the MAC is stored as a Wi-Fi MAC.
				UserMode ui = new UserMode();

				ui.setC_User_Pwd(password);
				ui.setC_UserInfo_ID(userInfoId);
				if (macType == 1) {
					ui.setC_User_WifiMac(mac);
				} else if (macType == 2) {
					ui.setC_User_BlueMac(mac);
				}
				
				ChanceApplication.setLoginId(ui.getC_UserInfo_ID());
				
				// This is a different class from the inner LoginTask; it receives the UserMode
				// built above.
				CommonUtils.executeTask(new unnamed.LoginTask(activity, ui));
				return;
			}

			if (result == 2) {
				showErrorMessage(162);
				return;
			}

			// Codes 1 and 7 share the account-not-found message, and further down -1 and -8 share
			// message 168.
			if (result == 1 || result == 7) {
				showErrorMessage(163);
				return;
			}

			if (result == 3) {
				showErrorMessage(167);
				return;
			}
			if (result == -1) {
				showErrorMessage(168);
				return;
			}

			if (result == -8) {
				showErrorMessage(168);
				return;
			}

			// Any code not listed ends with the dialog dismissed and no message, for example 9
			// when userInfoId is not positive and no retry ran.
			if (result == 10) {
				showErrorMessage(178);
				return;
			}
		}
	}

	/**
	 * Maps internal mode numbers to fragment callbacks. 164 is the only mode that uses onDismiss,
	 * and an unknown mode does nothing.
	 */
	private void showErrorMessage(int mode) {
		switch (mode) {
		case 162:
			fragment.onError(mFetcher.context.getString(R.string.login_wrong_password));
			break;
		case 163:
			fragment.onError(mFetcher.context.getString(R.string.login_account_not_found));
			break;
		case 164:
			fragment.onDismiss();
			break;
		case 165:
			fragment.onError(mFetcher.context.getString(R.string.login_fill_account_and_password));
			break;
		case 167:
			fragment.onError(mFetcher.context.getString(R.string.login_request_refused));
			break;
		case 168:
			fragment.onError(mFetcher.context.getString(R.string.login_failed_try_again));
			break;
		case 169:
			fragment.onError(mFetcher.context.getString(R.string.login_name_too_long));
			break;
		case 178:
			fragment.onError(mFetcher.context.getString(R.string.login_account_locked_contact) + AppConstants.supportEmail);
			break;
		}
	}

}
