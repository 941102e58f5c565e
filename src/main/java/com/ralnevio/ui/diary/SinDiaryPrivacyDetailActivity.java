/*
 * Shows a two-choice privacy screen for a diary entry, push or no push, whose state lives in the
 * pushEnabled flag. The checkboxes are made non-clickable, and taps go to the row layouts, which
 * are wired to the Privacy*ClickListener classes built with this activity. The static
 * isPushEnabled and setPushEnabled helpers and the public fields give outside classes access to
 * the flag, the checkboxes and selectedUids. onResume redraws both checkboxes from the flag, and a
 * child screen returning result code 1 stores its "uidList" extra in selectedUids.
 */
package com.ralnevio.ui.diary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;

import unnamed.PrivacyBackClickListener;
import unnamed.PrivacyNoPushClickListener;
import unnamed.PrivacyPushClickListener;
import unnamed.PrivacySubmitClickListener;

public class SinDiaryPrivacyDetailActivity extends ChanceBaseActivity {
	private String tag = SinDiaryPrivacyDetailActivity.class.getSimpleName();

	private TextView titleView;
	private ImageView backView;
	private ImageView submitView;
	private RelativeLayout pushLayout;
	private RelativeLayout noPushLayout;
	/**
	 * Defaults to false, so a fresh screen shows the no-push option checked.
	 */
	private boolean pushEnabled = false;
	public CheckBox pushCheckBox;
	public CheckBox noPushCheckBox;
	public ArrayList<String> selectedUids = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_edit_privacy_detail);

		titleView = (TextView) this.findViewById(R.id.tv_layout_head_title);
		backView = (ImageView) this.findViewById(R.id.iv_layout_head_back);
		submitView = (ImageView) this.findViewById(R.id.iv_layout_head_submit);
		pushLayout = (RelativeLayout) this.findViewById(R.id.blog_privacy_detail_push_rlt);
		noPushLayout = (RelativeLayout) this.findViewById(R.id.blog_privacy_detail_nopush_rlt);
		pushCheckBox = (CheckBox) this.findViewById(R.id.blog_privacy_detail_push_cb);
		noPushCheckBox = (CheckBox) this.findViewById(R.id.blog_privacy_detail_nopush_cb);

		titleView.setText(R.string.blog_privacy_detail);

		// Non-clickable so the boxes cannot toggle on their own and drift out of step with
		// pushEnabled.
		pushCheckBox.setClickable(false);
		noPushCheckBox.setClickable(false);

		// 设置事件监听
		pushLayout.setOnClickListener(new PrivacyPushClickListener(this));
		noPushLayout.setOnClickListener(new PrivacyNoPushClickListener(this));
		backView.setOnClickListener(new PrivacyBackClickListener(this));
		submitView.setOnClickListener(new PrivacySubmitClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result code
		switch (resultCode) {
		// Result code 1 is what ShowToOtherActivity sets on submit; the list replaces any earlier
		// selection rather than merging with it.
		case 1:
			selectedUids = data.getStringArrayListExtra("uidList");
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		pushCheckBox.setClickable(false);
		noPushCheckBox.setClickable(false);

		// Exactly one box ends up checked, mirroring pushEnabled.
		if (pushEnabled) {
			pushCheckBox.setChecked(true);
			noPushCheckBox.setChecked(false);
		} else {
			pushCheckBox.setChecked(false);
			noPushCheckBox.setChecked(true);
		}
	}

	// isEnable
	public static boolean isPushEnabled(SinDiaryPrivacyDetailActivity context) {
		return context.pushEnabled;
	}

	// setEnable
	public static boolean setPushEnabled(SinDiaryPrivacyDetailActivity context, boolean enabled) {
		// Returns the value just assigned, not the previous one.
		return context.pushEnabled = enabled;
	}

}
