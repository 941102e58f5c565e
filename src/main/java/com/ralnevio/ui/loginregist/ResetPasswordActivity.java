/*
 * Shows the fragment from ResetPasswordStep1Fragment.newInstance in fl_container, replacing any
 * fragment already there.
 */
package com.ralnevio.ui.loginregist;

import android.os.Bundle;

import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep1Fragment;

public class ResetPasswordActivity extends BaseFullActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResetPasswordStep1Fragment fragment = ResetPasswordStep1Fragment.newInstance();
		
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
	}
	
}
