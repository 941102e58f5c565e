/*
 * Decides where the user goes after launch. On its first creation in a process, marked by the
 * static ChanceApplication.isFirstLaunch flag, it clears that flag, shows the splash layout,
 * registers in MyActivityManager and starts a thread running SplashFinishRunnable. routeUser is
 * the static routine that waits for the remote service, attempts auto-login and opens the next
 * screen. Later creations route at once: a saved user with password and Wi-Fi MAC opens
 * HomeTabActivity, a version code of 0 is set to 1 and opens GuideActivity, and anything else
 * opens UserLoginActivity.
 */
package com.ralnevio.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.loginregist.UserLoginActivity;

import unnamed.CommonUtils;
import unnamed.SplashFinishRunnable;
import unnamed.UserPrefs;
import unnamed.VersionPrefs;
import unnamed.WifiNetworkTools;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	private MainActivity context = null;
	private String tag = MainActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = MainActivity.this;
		ChanceApplication.getPrefsName();
		
        if(ChanceApplication.isFirstLaunch) {
        	ChanceApplication.isFirstLaunch=false;
        	this.setContentView(R.layout.activity_inital);
        	MyActivityManager.getInstance().activities.add(this);
        	
	        Thread splashTask = new Thread(new SplashFinishRunnable(this));
	        splashTask.start();
        }else {
        	UserMode userMode = UserPrefs.getUser(context, ChanceApplication.getPrefsName());
        	if (userMode != null && userMode.getC_User_Pwd() != null && userMode.getC_User_WifiMac() != null) {
        		Intent intent = new Intent(context, HomeTabActivity.class);
        		// CLEAR_TOP with SINGLE_TOP reuses an existing HomeTabActivity in the task and
        		// drops activities above it rather than stacking a new copy.
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		startActivity(intent);
        	} else if (VersionPrefs.getVersionCode(context, ChanceApplication.getPrefsName()) == 0) {
        		// Writing 1 means the guide is shown only once; the next launch without a saved
        		// user goes to login.
        		VersionPrefs.setVersionCode(context, ChanceApplication.getPrefsName(), 1);
        		startActivity(new Intent(context, GuideActivity.class));
        	} else {
        		startActivity(new Intent(context, UserLoginActivity.class));
        	}
        	finish();
        }
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Pairs with the add made in the first-launch branch of onCreate.
		MyActivityManager.getInstance().activities.remove(this);
		super.onDestroy();
	}
	
	// 自动登录
	public static void routeUser(MainActivity acitvity) {
	    // Blocks its calling thread for several seconds. It waits at most 7 × 500 ms = 3.5 s for
	    // the remote service; an interrupt skips the increment, so that attempt is retried.
	    int retryConnectTimes = 0;
		
		while (ClientService.getRemoteService() == null && retryConnectTimes < 7) {
			try {
				Thread.sleep(500);
				retryConnectTimes++;
			} catch (InterruptedException e) {
				e.getMessage();
			}
		}
		ClientService.getRemoteService();
		UserMode userMode = UserPrefs.getUser(acitvity.context, ChanceApplication.getPrefsName());
		
		if (userMode != null && userMode.getC_User_Pwd() != null && userMode.getC_User_WifiMac() != null) {
			try {
				// Any exception here, including a remote service that is still null after the
				// wait, is printed and routing continues.
				if (ClientService.getRemoteService().isAutoLogin()) {//非在线状态  自动登录
					if (!ClientService.getRemoteService().isConnected2()) {
						// Message 162 goes to ClientService.uiHandler only when not yet connected;
						// the loop below then polls up to 10 × 500 ms = 5 s for the connection.
						ClientService.uiHandler.sendEmptyMessage(162);
					}
					int repeat = 0;
					while (!ClientService.getRemoteService().isConnected2() && repeat < 10) {
						Thread.sleep(500);
						repeat++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			// 更新wifiMac
			if (CommonUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN
					&& ChanceApplication.getAccountInfo() != null) {
				WifiNetworkTools wifiHelper = new WifiNetworkTools(acitvity.context);
				// Wi-Fi state is sampled before the MAC is read, so Wi-Fi found off at this point
				// is switched off again afterwards.
				boolean isWifiEnable = wifiHelper.wifiManager.isWifiEnabled();
		
				try {
					String wifiMac = ChanceApplication.getAccountInfo()
							.getWifiMac();
					// A null or empty MAC leaves the stored one untouched.
					if (!TextUtils.isEmpty(wifiMac)) {
						UserPrefs.saveWifiMac(acitvity.context, ChanceApplication.getPrefsName(),
								wifiMac);
					}
		
					if (!isWifiEnable) {
						wifiHelper.closeWifi();
					}
				} catch (Exception e) {
				}
			}
		
			// The user is read again after the MAC update; HomeTabActivity opens only if a user is
			// still stored, otherwise nothing starts before finish.
			UserMode user = UserPrefs.getUser(acitvity.context, ChanceApplication.getPrefsName());
			if (user != null) {
				Intent intent = new Intent(acitvity.context, HomeTabActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				acitvity.startActivity(intent);
			}
		}else{
		    int appVersionCode=VersionPrefs.getVersionCode(acitvity.context, ChanceApplication.getPrefsName());
            if(appVersionCode == 0) {//表明为升级安装 or 第一次初始化   取消自动登录
                //更新版本号，以便下次判断
                VersionPrefs.setVersionCode(acitvity.context, ChanceApplication.getPrefsName(), 1);
                acitvity.startActivity(new Intent(acitvity.context, GuideActivity.class));
            }else {
                acitvity.startActivity(new Intent(acitvity.context, UserLoginActivity.class));
            }
		}
		// Finishes on every path, so this screen never stays on the back stack.
		acitvity.finish();
	}

}
