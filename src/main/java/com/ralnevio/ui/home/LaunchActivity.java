/*
 * Entry screen that initialises the application, forwards to GuideActivity or MainActivity and
 * then finishes itself.
 */
package com.ralnevio.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.platform.mode.UserMode;

import unnamed.UserPrefs;
import unnamed.VersionPrefs;

public class LaunchActivity extends Activity {

    private LaunchActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;

        ChanceApplication mApplication = (ChanceApplication) this.getApplication();
        mApplication.init();

        int appVersionCode=VersionPrefs.getVersionCode(context, ChanceApplication.getPrefsName());
        // A version code of 0 combined with a saved user that is missing, or lacks a password or
        // Wi-Fi MAC, opens GuideActivity; every other case opens MainActivity.
        if(appVersionCode == 0) {
            UserMode userMode= UserPrefs.getUser(context, ChanceApplication.getPrefsName());
            if(userMode ==null || userMode.getC_User_Pwd() ==null
                    || userMode.getC_User_WifiMac() ==null) {
                startActivity(new Intent(context, GuideActivity.class));
            }else {
               startActivity(new Intent(context, MainActivity.class));
            }
        }else{
            startActivity(new Intent(context, MainActivity.class));
        }
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();


    }


}
