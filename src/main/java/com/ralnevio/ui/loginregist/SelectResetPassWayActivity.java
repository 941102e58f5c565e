/*
 * Sets the action bar title to reset_password_activity_title, which needs getSupportActionBar to
 * be non-null. Then puts a new SelectRestWayFragment into fl_container.
 */
package com.ralnevio.ui.loginregist;

import android.os.Bundle;

import com.ralnevio.ui.loginregist.fragment.SelectRestWayFragment;

public class SelectResetPassWayActivity extends BaseFullActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.reset_password_activity_title);
		SelectRestWayFragment selectRestFragment = new SelectRestWayFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_container, selectRestFragment).commit();
	}
}
