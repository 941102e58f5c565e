/*
 * Lets the user replace a team's bulletin board text and sends it to the server on a background
 * task. onCreate reads the team and topic ids and names from the intent extras. Confirming checks
 * for non-empty text and a login, then builds a TmMode and runs PublicBoardTask, which calls
 * updateBoard off the UI thread. On success it returns RESULT_OK with the new text under
 * "_new_board_text" and finishes; on failure it shows a toast and stays open. Back returns
 * RESULT_CANCELED with a null text under the same key.
 */
package com.ralnevio.ui.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.BoardFocusListener;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.LoadingDialogs;

public class UpdatePublicBoardActivity extends ChanceBaseActivity implements View.OnClickListener{
	private final String TAG = "UpdatePublicBoardActivity";

	private UpdatePublicBoardActivity activity;
	private EditText boardInput;
	private View focusView;
	private int teamId;
	private int tcId;
	private ImageButton backButton, confirmButton;
	private String teamName;
	private String tcName;
	
	public static View getFocusView(UpdatePublicBoardActivity activity) {
		return activity.focusView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_updatepublicboard);
		
		activity = this;
		// getExtras must be non-null here. Missing int keys read as 0 and missing string keys as
		// null.
		Bundle politBundle = getIntent().getExtras();
		
		teamId = politBundle.getInt("_team_id");
		teamName = politBundle.getString("_team_name");
		tcId = politBundle.getInt("_tc_id");
		tcName = politBundle.getString("_tc_name");
		
		backButton = (ImageButton)findViewById(R.id.board_sub_back);
		backButton.setOnClickListener(this);
		confirmButton = (ImageButton)findViewById(R.id.board_accept);
		confirmButton.setOnClickListener(this);
		
		boardInput = (EditText)findViewById(R.id.et_updatePublicBoard_input);
		focusView = findViewById(R.id.ll_board_bar);
		boardInput.setOnFocusChangeListener(new BoardFocusListener(this));
	}
	
	/**
	 * Submits the board change off the UI thread and reports the outcome on the UI thread.
	 */
	final class PublicBoardTask extends AsyncTask {
		private TmMode mode;
		private UpdatePublicBoardActivity activity;
		private UpdatePublicBoardActivity owner;
		private Dialog progressDialog;
		
		public PublicBoardTask(UpdatePublicBoardActivity activity,TmMode mode) {
			super();
			this.activity = activity;
			this.mode = mode;
			owner = UpdatePublicBoardActivity.this;
			// The dialog is built in the constructor. Because it is cancelable, the back key can
			// dismiss it while the request keeps running.
			progressDialog = LoadingDialogs.DialogFactory.createDialog(
					this.activity,this.activity.getResources()
							.getString(R.string.group_commend_updating));
			progressDialog.setCancelable(true);
		}
		
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// The dialog is not shown if the activity is already finishing.
			if(progressDialog != null && !owner.isFinishing()){
				progressDialog.show();
			}
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			// Runs on a worker thread and always yields a Boolean.
			return submitBoard();
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			boolean isOk = (Boolean)result;
			// Dismisses the dialog only if it is showing, since it may never have been shown.
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// On failure the activity stays open with the text still in the field, so the user can
			// try again.
			if(!isOk){
				CustomToast.makeToast(
						activity,
						activity
								.getResources()
								.getString(
										R.string.modify_general_information_failed),
						Toast.LENGTH_SHORT).show();
				return;
			}else{
				// The intent only carries result data back to the caller. The text comes from the
				// submitted mode, not from the field.
				Intent intent = new Intent(owner,TeamChatActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("_new_board_text",mode.getBultnBoard());
				intent.putExtras(bundle);
				owner.setResult(Activity.RESULT_OK, intent);
				owner.finish();
			}
		}
		
		/**
		 * True only when updateBoard reports isOperSuc. Any exception, including one from a
		 * missing account, gives false.
		 */
		private Boolean submitBoard(){
			boolean flag = false;
			try {
				if (ChanceApplication.getAccountInfo().updateBoard(mode).isOperSuc()) {
					flag = true;
				}
			} catch (Exception e) {
				e.getMessage();
			}
			return flag;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.board_sub_back:
			// The cancel result uses the same key as success with a null value, so callers can
			// read it the same way in both cases.
			Intent intent = new Intent(this,TeamChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("_new_board_text", null);
			intent.putExtras(bundle);
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.board_accept:
			// The text is not trimmed: only an exactly empty field is rejected, so input made only
			// of spaces passes.
			String newBoard = boardInput.getText().toString();
			if(newBoard == null || newBoard.equals("")){
				CustomToast.makeToast(activity, 
						getResources().getString(R.string.neighbor_cant_be_empty), Toast.LENGTH_SHORT).show();
				return;
			}
			// Checked after the text, so empty input is reported first even when the user is
			// logged out.
			if(!ChanceApplication.isLoggedIn()){
				CustomToast.makeToast(this, 
						getResources().getString(R.string.group_isnot_log_in), Toast.LENGTH_SHORT).show();
				return;
			}
			// The mode carries the team id, the team name and the new text.
			TmMode mode = new TmMode();
			mode.setTmID(teamId);
			mode.setBultnBoard(newBoard);
			mode.setTmName(teamName);
			CommonUtils.executeTask(new PublicBoardTask(activity, mode));
			
			
			break;
		default:
			break;
		}
	}
}
