/*
 * Base activity that reports each resume and pause to EventTracker, after the framework's own
 * lifecycle handling has run.
 */
package com.ralnevio.ui.home;

import android.app.Activity;

import unnamed.EventTracker;

public class BaseActivity extends Activity {
	@Override
	public void onResume(){
		super.onResume();
		EventTracker.onActivityResume(this);		
	}
	
	@Override
	public void onPause(){
		super.onPause();
		EventTracker.onActivityPause(this);
	}
}
