/*
 * Shows privacy settings. Three rows open separate list screens, and one row toggles the follow
 * setting. The follow state is read in onResume from a SharedPreferences file named after the
 * login id, under "freshAttention", defaulting to true. A tap flips the checkbox and starts
 * SaveAttentionTask with the new value. The task writes the preference only when the server call
 * succeeds; on failure it restores the checkbox and shows a toast.
 */
package com.ralnevio.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.CommonUtils;

public class PrivacyActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	private RelativeLayout freshNotAllowLayout;
	private RelativeLayout diaryNotAllowLayout;
	private RelativeLayout diaryNotReadLayout;
	private RelativeLayout attentionLayout;
	private CheckBox attentionCheck;

	private TextView titleView;
	private ImageView arrowIcon;

	private PrivacyActivity activity;
	/**
	 * Mirrors the checkbox. It is reloaded from preferences on every resume.
	 */
	private boolean attentionOn; // 关注状态---true

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_privacy);
		activity = this;

		freshNotAllowLayout = (RelativeLayout) findViewById(R.id.more_privacy_not_allow_1);
		diaryNotAllowLayout = (RelativeLayout) findViewById(R.id.more_privacy_not_allow_2);
		diaryNotReadLayout = (RelativeLayout) findViewById(R.id.more_privacy_not_allow_3);
		attentionLayout = (RelativeLayout) findViewById(R.id.more_privacy_attention);
		attentionCheck = (CheckBox) findViewById(R.id.more_privacy_on_off);
		titleView = (TextView) findViewById(R.id.top_title);
		arrowIcon = (ImageView) findViewById(R.id.top_title_compile);

		freshNotAllowLayout.setOnClickListener(this);
		diaryNotAllowLayout.setOnClickListener(this);
		diaryNotReadLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		findViewById(R.id.title_back_btn2).setOnClickListener(this);

		titleView.setText(R.string.privacy_settings_title);
		arrowIcon.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The file name is the login id as a string, so each account keeps its own setting.
		SharedPreferences pref = activity.getSharedPreferences(String.valueOf(
				ChanceApplication.getLoginId()),
				Context.MODE_PRIVATE);
		attentionOn = pref.getBoolean("freshAttention", true);
		attentionCheck.setChecked(attentionOn);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. The back button is found only by id and is not kept in a field.
		switch (v.getId()) {
		case R.id.title_back_btn2:
			finish();
			break;
		case R.id.more_privacy_not_allow_1:// 1不让他（她）看我的新鲜事
			startActivity(new Intent(this, FreshNotAllowActivity.class));
			break;
		case R.id.more_privacy_attention:
			// The whole row is the click target, so the checkbox is flipped by hand here.
			if (attentionCheck.isChecked()) {
				attentionCheck.setChecked(false);
			} else {
				attentionCheck.setChecked(true);
			}
			attentionOn = attentionCheck.isChecked();
			// The stored preference changes only if the server reports success. Otherwise the
			// checkbox is set back to its previous state and the user is told.
			CommonUtils.executeTask(new SaveAttentionTask(attentionOn));
			break;
		case R.id.more_privacy_not_allow_2:
			startActivity(new Intent(this, DiaryNotAllowActivity.class));
			break;
		case R.id.more_privacy_not_allow_3:// 1不让他（她）看我的日记
			startActivity(new Intent(this, DiaryNotReadActivity.class));
			break;
		}
	}

	/*
	 * 关注状态的修改
	 */
	final class SaveAttentionTask extends AsyncTask<Object, Object, Boolean> {
		private boolean attention = false;
		/**
		 * Fixed at 1 and sent with every update. The success branch below checks it as well.
		 */
		private int type = 1;

		public SaveAttentionTask(boolean attention) {
			this.attention = attention;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Object... v) {
			return updateAttention();
		}

		/**
		 * 信息保存UI控制
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result && type == 1) {
				SharedPreferences pref = activity
						.getSharedPreferences(String.valueOf(
								ChanceApplication.getLoginId()),
								Context.MODE_PRIVATE);
				pref.edit().putBoolean("freshAttention", attention).commit();
			} else if (!result) {
				// Example: a failed attempt to turn following on (attention true) sets attentionOn
				// to false and unchecks the box again.
				attentionOn = !attention;
				attentionCheck.setChecked(attentionOn);
				Toast.makeText(activity, R.string.settingFailed, Toast.LENGTH_SHORT).show();
			}

		}

		/**
		 * Exceptions from the account service are printed and reported as false, so the checkbox
		 * is reverted.
		 */
		private Boolean updateAttention() {
			boolean saved = false;
			try {
				return ChanceApplication.getAccountInfo()
						.updateAttention(type, attention);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return saved;
		}
	}
}
