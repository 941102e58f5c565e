/*
 * Shows an about screen: onCreate inflates the layout, sets the top-bar title, hides the
 * right-hand icon, and gives the back icon and each of the three buttons a listener that receives
 * this activity. It then reads the installed package's versionName from PackageManager and shows
 * it in the version text view.
 */
package com.ralnevio.ui.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.AboutCloseClickListener;
import unnamed.OpenWebClickListener;
import unnamed.OpenSecondWebClickListener;
import unnamed.OpenVersionClickListener;

public class AboutActivity extends ChanceBaseActivity {

	private TextView titleText;// 顶部标题
	
	private ImageView backIcon;// 顶部返回按钮
	
	private ImageView rightIcon;// 顶部右侧按钮

	private String versionName;

	private TextView versionText;
	
	private Button firstButton;
	
	private Button secondButton;
	
	private Button thirdButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below, otherwise they return null
		// and the later setText and setOnClickListener calls throw.
		setContentView(R.layout.activity_about);

		// 顶部				
		titleText = (TextView) this.findViewById(R.id.middle_title);
		versionText = (TextView) this.findViewById(R.id.about_app_version);
		backIcon = (ImageView) this.findViewById(R.id.top_back);
		rightIcon = (ImageView) this.findViewById(R.id.top_right_btn);
		firstButton = (Button) this.findViewById(R.id.btn_first);
		secondButton = (Button) this.findViewById(R.id.btn_second);
		thirdButton = (Button) this.findViewById(R.id.btn_third);
		
		titleText.setText(R.string.about_app_title);
		// INVISIBLE, unlike GONE, hides the icon but keeps the space it takes in the layout.
		rightIcon.setVisibility(View.INVISIBLE);
		
		// 返回：关闭当前Activity
		backIcon.setOnClickListener(new AboutCloseClickListener(this));
			
		firstButton.setOnClickListener(new OpenWebClickListener(this));	
		
		secondButton.setOnClickListener(new OpenSecondWebClickListener(this));
		
		thirdButton.setOnClickListener(new OpenVersionClickListener(this));
		
		PackageManager pm = getPackageManager();
		try {
			// Flag 0 asks for no optional package details, since only versionName is read. If the
			// package lookup throws NameNotFoundException, it is swallowed and the version text
			// keeps its layout default.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
			
			versionText.setText(versionName);
		} 
		catch (NameNotFoundException e) {}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
