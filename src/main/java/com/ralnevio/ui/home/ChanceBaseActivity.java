/*
 * Activity base, on top of BaseActivity's event tracking, that sets a status bar scrim and adds
 * each instance to MyActivityManager's list. On API 21 and above it pads the layout root by the
 * status bar height so content starts below the bar. Every resume warns when no SD card is mounted
 * and asks the application to start any missing services.
 */
package com.ralnevio.ui.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import unnamed.StorageUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.MyActivityManager;

import unnamed.CustomToast;
import unnamed.StatusBarHelper;

@SuppressLint("NewApi")
public class ChanceBaseActivity extends BaseActivity {
	private String tag = "ChanceBaseActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		StatusBarHelper.setStatusBarScrim(this);

		super.onCreate(savedInstanceState);

		MyActivityManager manager = MyActivityManager.getInstance();
		synchronized (manager.activities) {
			manager.activities.add(this);
		}
	}

	@Override
	public void setContentView(int layoutId) {
		super.setContentView(layoutId);
		// Only the first child of android.R.id.content is padded, and the height is added to the
		// existing padding: a top padding of 10 px with a 72 px bar becomes 82 px. Calling
		// setContentView a second time adds the height again.
		if (Build.VERSION.SDK_INT >= 21) {
			View content = findViewById(android.R.id.content);
			View rootView = ((ViewGroup)content).getChildAt(0);
			rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + StatusBarHelper.getStatusBarHeight(this), rootView.getPaddingRight(), rootView.getPaddingBottom());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyActivityManager.getInstance().finishActivity(this);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public void onResume() {
		super.onResume();

		if (!StorageUtils.isSdCardMounted()){
			CustomToast.makeToast(this.getApplicationContext(), R.string.no_sdcard,
					Toast.LENGTH_SHORT).show();
		
		}
		ChanceApplication app = (ChanceApplication) getApplication();
		if (app != null) {
			app.startServices();
		}

	}

	public final void checkLoginState() {
		// Same check as in BaseFragmentActivity, but the exception is dropped without printing,
		// and this class's onCreate does not call it.
		if (ClientService.uiHandler != null) {
			try {
				if (!ChanceApplication.getAccountInfo().hasData()) {
					CustomToast.makeToast(this.getApplicationContext(), getResources().getString(R.string.relogin),
							Toast.LENGTH_SHORT).show();
					
					ClientService.uiHandler.sendEmptyMessage(162);
					
				}
			} catch (Exception e) {
				
				e.getMessage();
			}

		}

	}
	
}
