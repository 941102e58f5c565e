/*
 * Shows the about layout titled with the version string. The back and save views are looked up,
 * but this class sets no click listeners on them.
 */
package com.ralnevio.ui.more;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.ui.home.ChanceBaseActivity;

public class VersionActivity extends ChanceBaseActivity{
	private TextView titleView;
	private ImageView backButton;
	private ImageView saveButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighbor_about_chance);
		titleView = (TextView) findViewById(R.id.common_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		saveButton = (ImageView) findViewById(R.id.iv_login_pwdcfm);
		
		titleView.setText(R.string.setting_show_version);
	}
	
}
