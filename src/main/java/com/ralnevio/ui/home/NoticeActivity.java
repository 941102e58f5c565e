/*
 * Splash screen that waits briefly for the client service and network, then launches an intent
 * handed to it in the "intent" extra. It clears ChanceApplication.isFirstLaunch, so a later
 * MainActivity skips its own splash, and starts a thread running NoticeForwardRunnable.
 * waitAndForward is the static routine that does the waiting and forwarding.
 */
package com.ralnevio.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;

import unnamed.NoticeForwardRunnable;

public class NoticeActivity extends Activity {
	private NoticeActivity context = null;
	private String tag = MainActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = NoticeActivity.this;
		
        ChanceApplication.isFirstLaunch=false;
        this.setContentView(R.layout.activity_inital);
        
        Thread splashTask = new Thread(new NoticeForwardRunnable(this));
        splashTask.start();
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public static void waitAndForward(NoticeActivity acitvity) {
		int retryConnectTimes = 0;
		// Waits at most 3 × 1 s for both a remote service and a network connection, then forwards
		// whether or not they arrived; an interrupt skips the increment and retries.
		while ((ClientService.getRemoteService() == null || !(ClientService.isNetworkConnected())) && retryConnectTimes < 3) {
			try {
				Thread.sleep(1000);
				retryConnectTimes++;
			} catch (InterruptedException e) {
				e.getMessage();
			}
		}
		
		Bundle bundle = acitvity.getIntent().getExtras();                       //获取intent里面的bundle对象  
		Intent forwardIntent = (Intent) bundle.getParcelable("intent");
		
		if (forwardIntent != null) {
			ComponentName target = forwardIntent.resolveActivity(acitvity.getPackageManager());
			// Only an intent resolving to an activity in this app's own package is started; any
			// other intent is dropped.
			if (target != null && acitvity.getPackageName().equals(target.getPackageName())) {
				// The URI read and write grant flags are cleared so the forwarded intent cannot
				// pass on access to content URIs.
				forwardIntent.setFlags(forwardIntent.getFlags()
						& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
				// Pinning the resolved component keeps the launch on the activity that passed the
				// package check.
				forwardIntent.setComponent(target);
				acitvity.startActivity(forwardIntent);
			}
		}
		// Finishes even when nothing was forwarded.
		acitvity.finish();
	}

}
