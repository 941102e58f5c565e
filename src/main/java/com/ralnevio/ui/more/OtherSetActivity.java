/*
 * Shows the current user's other settings: auto download over 3G, automatic upload over Wi-Fi, and
 * two notice toggles. Each row has a click listener from another package that takes this activity,
 * and the public static accessors give those listeners its checkboxes and the download3g flag.
 * onResume reloads every checkbox from the SharedPreferences file named after the login id, with
 * every flag defaulting to true.
 */
package com.ralnevio.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Context;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.DisableDownload3gListener;
import unnamed.EnableDownload3gListener;
import unnamed.EyeSetToggleListener;
import unnamed.EyeTeamToggleListener;
import unnamed.FinishClickListener2;
import unnamed.WifiToggleListener;

public class OtherSetActivity extends ChanceBaseActivity{
	
	/**
	 * Set to this in onCreate; onResume and getThisActivity use it to reach preferences.
	 */
	private OtherSetActivity thisActivity;
	
	private TextView titleText;
	private ImageView backButton,topIcon;
	private RelativeLayout download3gOffRow,download3gRow,eyeSetRowLayout,eyeTeamRow;
	private CheckBox download3gCheck,download3gOffCheck,eyeSetCheck,eyeTeamCheck;
	/**
	 * Mirrors the stored "download3g" value; refreshed in onResume and changed through
	 * setDownload3g.
	 */
	private boolean download3g = false;
	
	//wifi设置
	private RelativeLayout wifiRow;
	private CheckBox wifiCheck;
	
	// 静态访问方法
	public static CheckBox getEyeSetCheck(OtherSetActivity activity) {
		return activity.eyeSetCheck;
	}
	
	public static CheckBox getEyeTeamCheck(OtherSetActivity activity) {
		return activity.eyeTeamCheck;
	}
	
	public static boolean isDownload3g(OtherSetActivity activity) {
		return activity.download3g;
	}
	
	public static boolean setDownload3g(OtherSetActivity activity, boolean enabled) {
		activity.download3g = enabled;
		return enabled;
	}
	
	public static OtherSetActivity getThisActivity(OtherSetActivity activity) {
		return activity.thisActivity;
	}
	
	public static CheckBox getDownload3gCheck(OtherSetActivity activity) {
		return activity.download3gCheck;
	}
	
	public static CheckBox getDownload3gOffCheck(OtherSetActivity activity) {
		return activity.download3gOffCheck;
	}
	
	public static CheckBox getWifiCheck(OtherSetActivity activity) {
		return activity.wifiCheck;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_settings_layout);
		thisActivity = this;
		
		titleText = (TextView) findViewById(R.id.title_txt);
		backButton = (ImageView) findViewById(R.id.back_btn);
		topIcon = (ImageView) findViewById(R.id.top_back_icon);
		download3gCheck = (CheckBox) findViewById(R.id.download_auto_3g_check);
		download3gOffCheck = (CheckBox) findViewById(R.id.download_auto_3g_off_check);
		wifiCheck = (CheckBox) findViewById(R.id.wifi_auto_check);
		eyeSetCheck = (CheckBox) findViewById(R.id.eye_set_notice_check);
		eyeTeamCheck = (CheckBox) findViewById(R.id.team_notice_check);
		download3gOffRow = (RelativeLayout) findViewById(R.id.download_auto_3g_off_row);
		download3gRow = (RelativeLayout) findViewById(R.id.download_auto_3g_row);
		wifiRow = (RelativeLayout) findViewById(R.id.auto_wifi_update_row);
		eyeSetRowLayout = (RelativeLayout) findViewById(R.id.eye_enable_off_row);
		eyeTeamRow = (RelativeLayout) findViewById(R.id.team_notice_off_row);
		
		titleText.setText(R.string.other_settings_label);
		topIcon.setVisibility(View.INVISIBLE);
		// The two 3G checkboxes take neither focus nor taps, so touches go to their rows and the
		// rows' listeners decide which one is checked.
		download3gCheck.setFocusable(false);
		download3gCheck.setFocusableInTouchMode(false);
		download3gCheck.setClickable(false);
		download3gOffCheck.setFocusable(false);
		download3gOffCheck.setFocusableInTouchMode(false);
		download3gOffCheck.setClickable(false);
		// The 3G setting is one flag shown as two rows: one row turns it off and the other turns
		// it on.
		download3gOffRow.setOnClickListener(new DisableDownload3gListener(this));
		download3gRow.setOnClickListener(new EnableDownload3gListener(this));
		backButton.setOnClickListener(new FinishClickListener2(this));
		wifiRow.setOnClickListener(new WifiToggleListener(this));
		eyeSetRowLayout.setOnClickListener(new EyeSetToggleListener(this));
		eyeTeamRow.setOnClickListener(new EyeTeamToggleListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		download3g = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("download3g",true);
		// The checkboxes always show opposite states, so exactly one of the pair is checked.
		if(download3g){
			download3gCheck.setChecked(true);
			download3gOffCheck.setChecked(false);
		} else {
			download3gCheck.setChecked(false);
			download3gOffCheck.setChecked(true);
		}
		// "wifi", "eyeset" and "eyeteam" each map straight to one checkbox.
		boolean autoUpLoadModeWifi = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("wifi",true);
		wifiCheck.setChecked(autoUpLoadModeWifi);
		boolean eyeSet = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("eyeset",true);
		eyeSetCheck.setChecked(eyeSet);
		boolean eyeTeam = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("eyeteam",true);
		eyeTeamCheck.setChecked(eyeTeam);
	}
}
