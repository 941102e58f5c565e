/*
 * Edits the user's signature text and shows how many characters are left. onCreate fills the input
 * from the "neighbor" parcelable, sets the counter to maxLength minus the current length, and
 * attaches a SignatureLengthWatcher. Save sends the trimmed text through SignatureUpdateTask. On
 * code 0 the task broadcasts a refresh, updates the local record, returns the text under "result"
 * and finishes.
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
import unnamed.SignatureLengthWatcher;

public class UpdateSigActivity extends ChanceBaseActivity implements OnClickListener {
	private UpdateSigActivity self;
	private EditText inputView;
	private TextView counterView, titleView;
	private NeighborInfo neighborInfo;	
	private ImageView saveButton;
	private ImageView backButton;
	private int remaining;
	/**
	 * Read from the signature_criteria string resource, so that resource must hold only digits or
	 * Integer.valueOf throws NumberFormatException.
	 */
	public int maxLength;	
	/**
	 * Signature as loaded; saving identical trimmed text does nothing and the screen stays open.
	 */
	private String text = "";

	/**
	 * These static accessors expose the private counter and input views to code outside the class.
	 */
	public static TextView getCounter(UpdateSigActivity updateSigActivity) {
		return updateSigActivity.counterView;
	}

	public static EditText getInput(UpdateSigActivity updateSigActivity) {
		return updateSigActivity.inputView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_signature);
		self = this;
		neighborInfo = getIntent().getExtras().getParcelable("neighbor");
		maxLength = Integer.valueOf(getResources().getString(R.string.signature_criteria));
		titleView = (TextView) findViewById(R.id.common_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		saveButton = (ImageView) findViewById(R.id.iv_login_pwdcfm);
		inputView = (EditText) findViewById(R.id.input);
		counterView = (TextView) findViewById(R.id.counter);
		
		titleView.setText(R.string.signature_title);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		inputView.setText(neighborInfo.getC_Brief_Status());
		text = neighborInfo.getC_Brief_Status();
		// For example, a maxLength of 30 and a status of "hello" give a counter of 25.
		remaining = (maxLength - inputView.length());
		counterView.setText(remaining + "");
		// The watcher is attached after setText, so the initial fill is counted here by hand
		// rather than through the listener.
		inputView.addTextChangedListener(new SignatureLengthWatcher(this));
	}

	@Override
	public void onClick(View view) {
		if (view == backButton){
			finish();
		} else if (view == saveButton) {
			// There is no length or empty check, so an empty signature is sent as is.
			String sig = inputView.getText().toString().trim();
			if(sig.equals(text)){
				return;
			}
			// The shared neighborInfo is changed first, so the request, the local save and the
			// result all carry the new text.
			neighborInfo.setC_Brief_Status(sig);
			CommonUtils.executeTask(new SignatureUpdateTask(self,neighborInfo));
		}
	}

	final class SignatureUpdateTask extends AsyncTask <Object, Object, Object>{
		private NeighborInfo info;

		private Dialog progressDialog;
		private UpdateSigActivity activity;

		public SignatureUpdateTask(UpdateSigActivity activity, NeighborInfo neighborInfo) {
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
					Intent intent = new Intent("com.ralnevio.ui.place.recv");			 			
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);		
					intent.putExtras(bundle); 
					activity.sendBroadcast(intent);
					
					NeighborInfoDao.updateNeighbor(activity, info);	//更新本地logininfo
					
					CustomToast.makeToast(activity, R.string.success, Toast.LENGTH_SHORT).show();
					Intent resultIntent = new Intent();
					resultIntent.putExtra("result", info.getC_Brief_Status());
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
