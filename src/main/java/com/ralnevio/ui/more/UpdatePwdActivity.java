/*
 * Changes the account password. onClick checks that the user is logged in and that the old
 * password is present. It then checks that the new and confirmation fields match and that the new
 * password has at least six characters. After that it passes hashToHex results of both passwords
 * to PwdChangeTask. The task calls modifyPassword in the background. On 0 it stores the new hashed
 * value through UserDao and posts message 0 to the static handler; on 1 it posts message 1; any
 * other result shows a toast.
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
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.AddFriendAdapter;
import unnamed.AddFriendAdapter.ViewHolder;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.PasswordUpdateHandler;
import unnamed.UserDao;

public class UpdatePwdActivity extends ChanceBaseActivity implements
		OnClickListener {
	private ImageView backButton, confirmButton;
	private UpdatePwdActivity self;
	private TextView titleView;
	private EditText oldPasswordView, newPasswordView, confirmPasswordView;	
	/**
	 * Created once per instance on the first onResume and reused after that.
	 */
	private PasswordUpdateHandler handler = null;
	/**
	 * Static copy through which PwdChangeTask reaches the handler; onDestroy clears it, so results
	 * that arrive later post nothing.
	 */
	private static PasswordUpdateHandler sharedHandler = null;
	private TextView protocolLink;

	/**
	 * Returns the self field of the given activity, which onCreate sets to that same instance.
	 */
	public static UpdatePwdActivity getActivity(UpdatePwdActivity updatePwdActivity) {		
		return updatePwdActivity.self;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighbor_change_password);
		self = this;
		titleView = (TextView) findViewById(R.id.common_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		confirmButton = (ImageView) findViewById(R.id.iv_login_pwdcfm);
		oldPasswordView = (EditText) findViewById(R.id.old_password);
		newPasswordView = (EditText) findViewById(R.id.new_password);
		confirmPasswordView = (EditText) findViewById(R.id.confirm_password);
		protocolLink = (TextView) findViewById(R.id.forget_password_link);
		
		titleView.setText(R.string.setting_change_passwords);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		protocolLink.setOnClickListener(this);
	}

	@Override
	public void onResume() {
	  super.onResume();	  
	  if(handler == null){
		  handler = new PasswordUpdateHandler(this);
	  }
	  sharedHandler = handler;  
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		sharedHandler = null;
	}
	@Override
	public void onClick(View view) {
		// Views are matched by id, not by instance.
		if (view.getId() == confirmButton.getId()) {
			// The login check runs before any field is read, so logged-out users only see this
			// toast.
			if(!ChanceApplication.isLoggedIn()){
				CustomToast.makeToast(self, R.string.please_login_first , Toast.LENGTH_SHORT).show();
				return;
			}
			
			String oldpwd = oldPasswordView.getText().toString();
			String newpwd = newPasswordView.getText().toString();
			String confirmpwd = confirmPasswordView.getText().toString();		
			
			if (oldpwd.equals("")) {
				CustomToast.makeToast(self, R.string.current_password_empty_tooltip, Toast.LENGTH_SHORT).show();//请输入密码
				return;
			}
			
			// The checks run in order: empty new password, then mismatch, then length. For
			// example, "abc12" typed twice passes the first two checks but 5 < 6 shows the
			// criteria toast.
			if (!newpwd.equals("")) {//输入新密码
				if (newpwd.equals(confirmpwd)) {//新密码和确认密码输入一致
					//新密码位数至少6位
					if (newpwd.length() < 6) {//密码长度至少6位
						CustomToast.makeToast(self, R.string.error_password_criteria, Toast.LENGTH_SHORT).show();//密码至少六位
						return;
					}
					
					// Only the hashed strings reach the task, and the hashed new value is what
					// gets stored locally on success.
					String oldmpwd = CommonUtils.hashToHex(oldpwd);
					String newmpwd = CommonUtils.hashToHex(newpwd);		
					
					CommonUtils.executeTask(new PwdChangeTask(self,oldmpwd,newmpwd));
				} else { //新密码和确认密码输入不一致
					CustomToast.makeToast(self, R.string.passwords_do_not_match, Toast.LENGTH_SHORT).show();

				}
			} else {//没输入新密码
				CustomToast.makeToast(self, R.string.error_password_invalid, Toast.LENGTH_SHORT).show();

			}
		} else if (backButton.getId() == view.getId()) {
			finish();
		}else if(protocolLink.getId() == view.getId()){
			// The forgot-password link opens MyWebActivity with the recovery address in the "url"
			// extra.
			Intent intent = new Intent(this,MyWebActivity.class);
			intent.putExtra("url", AppConstants.passwordRecoverUrl);
			startActivity(intent);
		}
	}
	
	/**
	 * Submits the password change and stores the new password locally on success.
	 */
	final class PwdChangeTask extends AsyncTask <Object, Object, Object>{		
		private String newPassword,oldPassword;
		private UpdatePwdActivity activity;		
		private Dialog progressDialog = null;

		PwdChangeTask(UpdatePwdActivity activity,String oldPassword,String newPassword){
			this.activity = activity;
			this.oldPassword = oldPassword;
			this.newPassword = newPassword;			
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return changePassword();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// changePassword always returns a boxed int (-1 when the call throws), so the
			// comparisons below unbox a non-null value.
			Integer rtMode = (Integer)result;			
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (rtMode == 0) {
				// If the local update reports false, it is attempted exactly once more.
				if (!UserDao.updatePassword(UpdatePwdActivity.getActivity(UpdatePwdActivity.this), ChanceApplication.getLoginId(), newPassword)){
					// retry the local update once
					UserDao.updatePassword(UpdatePwdActivity.getActivity(UpdatePwdActivity.this), ChanceApplication.getLoginId(),
							newPassword);
				}
				if(sharedHandler != null){
					sharedHandler.sendEmptyMessage(0);
				}
			} else if (rtMode == 1) {				
				if(sharedHandler != null){
					sharedHandler.sendEmptyMessage(1);
				}
			} else {
				CustomToast.makeToast(activity, R.string.forgot_password_code_failed, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();			
			// Unlike the other update tasks, this one builds its dialog here in onPreExecute
			// rather than in the constructor.
			progressDialog = ViewHolder.createDialog(activity, UpdatePwdActivity.this.getResources()
					.getString(R.string.saving));
			progressDialog.show();
		}

		private Integer changePassword(){						
			int rtMode = -1;
			try { 
				rtMode = ChanceApplication.getAccountInfo().modifyPassword(oldPassword, newPassword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rtMode;
		}
		
	}
}
