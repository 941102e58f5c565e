/*
 * FragmentActivity base that adds each instance to MyActivityManager's list on creation and passes
 * it to finishActivity on destroy. Every resume asks the application to start any services that
 * are missing. Creation also checks for account data, and when there is none it shows a re-login
 * toast and sends message 162 to ClientService's UI handler.
 */
package com.ralnevio.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.MyActivityManager;

import unnamed.CustomToast;

public class BaseFragmentActivity extends FragmentActivity
{
	private final String tag = BaseFragmentActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MyActivityManager manager = MyActivityManager.getInstance();
		// The list is shared by every activity base class, so each addition locks on it.
		synchronized (manager.activities) {
			manager.activities.add(this);
		}

		checkLoginState();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		MyActivityManager.getInstance().finishActivity(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		ChanceApplication app = (ChanceApplication) getApplication();
		if (app != null) {
			app.startServices();
		}

	}
	
	public final void checkLoginState() {
		// Does nothing until ClientService has a UI handler. A null account object throws here,
		// and that exception, like any other, is only printed.
		if (ClientService.uiHandler != null) {
			try {
				if (!ChanceApplication.getAccountInfo().hasData()) {
					CustomToast.makeToast(this.getApplicationContext(), getResources().getString(R.string.relogin),
							Toast.LENGTH_SHORT).show();
					ClientService.uiHandler.sendEmptyMessage(162);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
