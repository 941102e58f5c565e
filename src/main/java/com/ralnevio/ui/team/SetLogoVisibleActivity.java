/*
 * Settings screen with a row that opens SetVisibleLogoActivity, a back button that finishes, and a
 * checkbox whose clicks are also routed to onClick. Clicks are told apart by comparing the view
 * with the stored fields.
 */
package com.ralnevio.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceBaseActivity;

/**
 * @class:SetLogoVisibleActivity
 * @description:设置可见徽章的小组列表
 */
public class SetLogoVisibleActivity extends ChanceBaseActivity implements
		View.OnClickListener {
	private TextView logoSettingsItem;
	private ImageView backButton;
	private CheckBox logoCheckBox;

	private SetLogoVisibleActivity activity;
	private final String TAG = "SetLogoVisibleActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_seting_logo_visible_mgr);
		activity = this;

		logoSettingsItem = (TextView) findViewById(R.id.logo_settings_btn);
		logoSettingsItem.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.logo_visible_back);
		backButton.setOnClickListener(this);

		logoCheckBox = (CheckBox) findViewById(R.id.logo_visible_checkbox);
		logoCheckBox.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compares view references rather than ids; any other view falls through with no action.
		if (v == logoSettingsItem) {
			Intent intent = new Intent(this, SetVisibleLogoActivity.class);
			startActivity(intent);
		} else if (v == backButton) {
			finish();
		} else if (logoCheckBox == v) {
			logoCheckBox.isChecked();
		}
	}
}
