/*
 * Hosts the registration flow, starting with RegisterPhoneFragment in fl_container. While that
 * fragment is on screen, toolbar items and the back key go to its give-up dialog. The registration
 * background is set on the window from onStart to onStop, not on mFlInsets.
 */
package com.ralnevio.ui.loginregist;

import android.os.Bundle;
import android.view.MenuItem;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;

import android.support.v4.app.Fragment;

public class RegisterActivity extends BaseFullActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFlInsets.setBackground(null);
		// After a turn or a restore the fragment manager brings back the steps it held.
		if (savedInstanceState == null) {
			RegisterPhoneFragment phoneFragment = new RegisterPhoneFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, phoneFragment)
					.commit();
		}
	}
	
	/**
	 * Every menu item, not just home, is consumed while RegisterPhoneFragment is shown. Later
	 * steps fall through to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Fragment fgm = (Fragment) getSupportFragmentManager()
				.findFragmentById(R.id.fl_container);
		if (fgm instanceof RegisterPhoneFragment) {
			((RegisterPhoneFragment) fgm).showGiveUpDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		Fragment fgm = (Fragment) getSupportFragmentManager()
				.findFragmentById(R.id.fl_container);
		if (fgm instanceof RegisterPhoneFragment) {
			((RegisterPhoneFragment) fgm).showGiveUpDialog();
		} else
			super.onBackPressed();
	}
	
	@Override
	protected void onStart() {
		// The window background is set before super.onStart and cleared after super.onStop, so the
		// window holds the drawable only while the activity is started.
		getWindow()
				.setBackgroundDrawableResource(R.drawable.register_whole_bg);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		getWindow().setBackgroundDrawable(null);
	}
}
