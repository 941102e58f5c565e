/*
 * Lets the user edit their nickname, following the same flow as the login-name screen. On a code-0
 * reply, NickNameUpdateTask broadcasts a refresh with type 0 and updates the local record. It also
 * stores the nickname in the current user's SharedPreferences and in ChanceApplication. Finally it
 * returns the value under "nickname" and finishes the screen.
 */
package com.ralnevio.ui.more;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Context;

import com.ralnevio.R;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.AddFriendAdapter;
import unnamed.AddFriendAdapter.ViewHolder;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.NeighborInfoDao;

public class UpdateNickNameActivity extends ChanceBaseActivity implements OnClickListener {
	private UpdateNickNameActivity self;
	private EditText inputView;
	private NeighborInfo neighborInfo;
	private ImageView saveButton, backButton;
	private TextView titleView;
	/**
	 * Nickname as loaded; saving identical text returns early, with no request and no finish, so
	 * the screen stays open.
	 */
	private String savedNickName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighbor_edit_textbox);
		self = this;
		neighborInfo = getIntent().getExtras().getParcelable("neighbor");
		titleView = (TextView) findViewById(R.id.common_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		saveButton = (ImageView) findViewById(R.id.iv_login_pwdcfm);
		inputView = (EditText) findViewById(R.id.et_input);
		
		titleView.setText(R.string.nickname_title);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		inputView.setText(neighborInfo.getC_Brief_NickName());
		savedNickName = neighborInfo.getC_Brief_NickName();
	}

	@Override
	public void onClick(View view) {
		if (view == saveButton) {
			// The text is trimmed but, unlike the login name, keeps its case.
			String loginText = inputView.getText().toString().trim();			
			if(loginText.equals(savedNickName)){
				return;
			}
			// Accepts 1 to 14 characters after trimming; spaces-only input trims to "" and shows
			// the length tooltip.
			if (loginText.length() <= 14 && loginText.length() > 0) {
				// The new nickname is written into the shared neighborInfo before the request, so
				// the task sends and saves that object.
				neighborInfo.setC_Brief_NickName(loginText);
				CommonUtils.executeTask(new NickNameUpdateTask(self,neighborInfo));
			} else {
				CustomToast.makeToast(self, R.string.nickname_length_criteria_tooltip, Toast.LENGTH_SHORT).show();
			}
		} else if (view == backButton) {
			finish();
		}
	}
	
	final class NickNameUpdateTask extends AsyncTask <Object, Object, Object>{
		private NeighborInfo info;

		private Dialog progressDialog;
		private UpdateNickNameActivity activity;

		public NickNameUpdateTask(UpdateNickNameActivity activity, NeighborInfo neighborInfo) {
			this.activity = activity;
			this.info = neighborInfo;
			progressDialog = ViewHolder.createDialog(activity, activity
					.getResources().getString(R.string.processing));
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return submitInfo();
		}

		@Override
		protected final void onPostExecute(Object result) {
			PsnInfoOpRtMode rtMode = (PsnInfoOpRtMode) result;
			super.onPostExecute(rtMode);
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (rtMode != null) {
				if (rtMode.geteCode() == 0) {	
					// Broadcast with this action and a "type" of 0, so receivers registered for it
					// can refresh after the change.
					Intent intent = new Intent("com.ralnevio.ui.place.recv");			 			
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);		
					intent.putExtras(bundle); 
					activity.sendBroadcast(intent);
					
					NeighborInfoDao.updateNeighbor(activity, info);	//更新本地logininfo
					//当前用户nickname保存到本地
					SharedPreferences sharedPreferences = activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE);
					sharedPreferences.edit().putString("nickname", info.getC_Brief_NickName()).commit();
					ChanceApplication.setNickname(info.getC_Brief_NickName());
					
					CustomToast.makeToast(activity, R.string.success, Toast.LENGTH_SHORT).show();
					Intent resultIntent = new Intent();
					resultIntent.putExtra("nickname", info.getC_Brief_NickName());
					setResult(RESULT_OK, resultIntent);
					finish();
				}else if(rtMode.geteCode() == 1){
					CustomToast.makeToast(activity, R.string.account_name_duplicate, Toast.LENGTH_SHORT).show();					
				} else {
					CustomToast.makeToast(activity, R.string.failed, Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeToast(activity, R.string.failed, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		private PsnInfoOpRtMode submitInfo() {
			// Exceptions are swallowed and leave null, which onPostExecute reports as a failure.
			PsnInfoOpRtMode rtMode = null;
			try {
				rtMode = ChanceApplication.getAccountInfo().updatePersonalInfo(info);
			} catch (Exception e) {
			}
			return rtMode;
		}
	}
	
}
