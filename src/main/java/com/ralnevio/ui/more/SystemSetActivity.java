/*
 * Shows the system settings menu. The back item closes the screen, and each of its three rows
 * opens its own settings screen.
 */
package com.ralnevio.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.ui.home.ChanceBaseActivity;

/**
 * 系统设置界面
 * 
 */
public class SystemSetActivity extends ChanceBaseActivity implements View.OnClickListener {
	// ActionBar返回按钮
	private ImageView backButton = null;
	// 标题右侧按钮
	private ImageView rightIcon = null;
	// 隐私设置
	private LinearLayout privacyItem = null;
	// 消息提醒
	private LinearLayout msgNoticeItem = null;
	// 其他设置
	private LinearLayout otherSetItem = null;
	// 标题栏
	private TextView titleView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_system);
		backButton = (ImageView) findViewById(R.id.iv_back);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		privacyItem = (LinearLayout) findViewById(R.id.system_set_privacy_item);
		msgNoticeItem = (LinearLayout) findViewById(R.id.system_set_informnotice_item);
		otherSetItem = (LinearLayout) findViewById(R.id.system_set_other_item);
		// 标题栏
		titleView.setText(R.string.system_settings);
		rightIcon.setVisibility(View.INVISIBLE);
		// All four views share this activity as their click listener, so onClick tells them apart
		// by identity.
		backButton.setOnClickListener(this);
		msgNoticeItem.setOnClickListener(this);
		otherSetItem.setOnClickListener(this);
		privacyItem.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		// Views are compared by reference against the stored fields; a click from any other view
		// does nothing.
		if (backButton == v) {
			finish();
		} else if (privacyItem == v) {
			// Each row starts its screen on top of this one, so pressing back from there returns
			// to this menu.
			Intent intent = new Intent(SystemSetActivity.this, PrivacyActivity.class);
			startActivity(intent);
		} else if (msgNoticeItem == v) {
			Intent intent = new Intent(SystemSetActivity.this, MsgNoticeActivity.class);
			startActivity(intent);
		} else if (otherSetItem == v) {
			Intent intent = new Intent(SystemSetActivity.this, OtherSetActivity.class);
			startActivity(intent);
		}
	}
}
