/*
 * Puts a new LoginFragment into fl_container on top of the full-screen base, replacing whatever
 * fragment that container held.
 */
package com.ralnevio.ui.loginregist;

import android.os.Bundle;

import com.ralnevio.ui.loginregist.fragment.LoginFragment;

public class LoginActivity extends BaseFullActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginFragment loginFragment = new LoginFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, loginFragment).commit();
	}
}
