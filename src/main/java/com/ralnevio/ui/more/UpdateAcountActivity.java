/*
 * Lets the user change their login name. onCreate reads a NeighborInfo from the "neighbor" extra
 * and puts its current login name in the input. onClick validates the edited text and, only when
 * it differs from the loaded name, starts AccountUpdateTask. That task shows a progress dialog,
 * calls updatePersonalInfo in the background, and on code 0 saves the record through
 * NeighborInfoDao. It then hands the new name back to the caller under "loginName" and finishes.
 */
package com.ralnevio.ui.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class UpdateAcountActivity extends ChanceBaseActivity implements OnClickListener {
	private UpdateAcountActivity self;
	private EditText inputView;
	private NeighborInfo neighborInfo;
	private ImageView saveButton, backButton;
	private TextView titleView;
	/**
	 * Login name as loaded, compared with the normalized input so that saving an unchanged name
	 * just closes the screen without a request.
	 */
	private String savedLoginName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_textbox);
		self = this;
		// The intent must carry extras with a "neighbor" parcelable, since the lines below use it
		// without a null check.
		neighborInfo = getIntent().getExtras().getParcelable("neighbor");
		titleView = (TextView) findViewById(R.id.common_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		saveButton = (ImageView) findViewById(R.id.iv_login_pwdcfm);
		inputView = (EditText) findViewById(R.id.et_input);
		
		titleView.setText(R.string.profile_username);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		inputView.setText(neighborInfo.getC_Brief_LoginName());
		savedLoginName = neighborInfo.getC_Brief_LoginName();
	}

	@Override
	public void onClick(View view) {
		if (view == saveButton) {
			// The name is trimmed and lowercased before it is compared and sent, so "  Bob "
			// becomes "bob".
			String loginText = inputView.getText().toString().trim().toLowerCase();
			// This tests the raw text, not loginText, so input of only spaces passes here, trims
			// to "" and then gets the length tooltip below.
			if (inputView.getText().toString().equals("")) {
				CustomToast.makeToast(self, R.string.must_be_username, Toast.LENGTH_SHORT).show();
				return;
			}
			// Accepts 1 to 14 characters after trimming; a 15-character name shows the length
			// tooltip.
			if (loginText.length() <= 14 && loginText.length() > 0) {						
				if(!CommonUtils.startsWithLetter(loginText)){
					CustomToast.makeToast(self, R.string.error_account_criteria, Toast.LENGTH_SHORT).show();
					return;
				}
				if (!loginText.equals(savedLoginName)) {
					// The shared neighborInfo is changed before the request so that the task, the
					// local save and the result intent all carry the new name.
					neighborInfo.setC_Brief_LoginName(loginText);
					CommonUtils.executeTask(new AccountUpdateTask(self,neighborInfo));
				} else {
					finish();
				}
			} else {
				CustomToast.makeToast(self, R.string.login_name_length_criteria_tooltip, Toast.LENGTH_SHORT).show();
			}
		} else if (view == backButton) {
			finish();
		}
	}
	
	final class AccountUpdateTask extends AsyncTask <Object, Object, Object>{
		private NeighborInfo info;

		private Dialog progressDialog;
		private UpdateAcountActivity activity;

		public AccountUpdateTask(UpdateAcountActivity activity, NeighborInfo neighborInfo) {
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
				// Code 0 is success, 1 shows the duplicate-name toast, and any other code, or a
				// null result, shows the generic failure toast.
				if (rtMode.geteCode() == 0) {									
					NeighborInfoDao.updateNeighbor(activity, info);	
					
					CustomToast.makeToast(activity, R.string.success, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("loginName", info.getC_Brief_LoginName());
					setResult(RESULT_OK, intent);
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
			// Any exception from the request is swallowed and leaves null, which onPostExecute
			// reports as a failure.
			PsnInfoOpRtMode rtMode = null;
			try {
				rtMode = ChanceApplication.getAccountInfo().updatePersonalInfo(info);
			} catch (Exception e) {
			}
			return rtMode;
		}
	}
}
