/*
 * Account settings screen with three rows that open a password change, a blacklist and a menu,
 * plus a back icon; each handler is a separate listener class that receives this activity. Two
 * nested Thread subclasses carry out the teardown. ExitThread clears the account session and data,
 * cancels notifications, stops services, finishes all tracked activities, flushes event tracking
 * and kills the process. LogoutThread clears the same account state plus the stored messages and
 * user record, resets the remembered login id, dismisses its dialog and returns to MainActivity.
 * Both do their teardown in finally, so it still runs when clearing the account throws.
 */
package com.ralnevio.ui.more;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.home.MainActivity;

import unnamed.EventTracker;
import unnamed.MessageStore;
import unnamed.OpenBlackListClickListener;
import unnamed.OpenUpdatePwdClickListener;
import unnamed.AccountCloseClickListener;
import unnamed.ShowAccountMenuClickListener;
import unnamed.UserDao;

public class AccountActivity extends ChanceBaseActivity {

	private AccountActivity self = null;
	private TextView titleText;// 顶部标题
	
	private LinearLayout firstLayout;// 修改密码
	
	private LinearLayout secondLayout;// 黑名单

	private LinearLayout thirdLayout;// 退出
	
	private ImageView backIcon;// 顶部返回按钮
	
	private ImageView rightIcon;// 顶部右侧按钮
	
	/**
	 * Returns the instance stored in self by onCreate, which is null until onCreate has run.
	 */
	public static AccountActivity getSelf(AccountActivity context) {
		return context.self;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		
		// LogoutThread calls getSelf to reach getSharedPreferences, so self must be set before any
		// logout can start.
		self = this;

		// 顶部				
		titleText = (TextView) this.findViewById(R.id.middle_title);
		backIcon = (ImageView) this.findViewById(R.id.top_back);
		
		rightIcon = (ImageView) this.findViewById(R.id.top_right_btn);
		
		secondLayout = (LinearLayout) this.findViewById(R.id.btn_second_layout);
		
		firstLayout = (LinearLayout) this.findViewById(R.id.btn_first_layout);
		
		thirdLayout = (LinearLayout) this.findViewById(R.id.btn_third_layout);
		
		titleText.setText(R.string.account_title);
		rightIcon.setVisibility(View.INVISIBLE);
		
		// 黑名单列表
		secondLayout.setOnClickListener(new OpenBlackListClickListener(this));
		
		// 修改密码
		firstLayout.setOnClickListener(new OpenUpdatePwdClickListener(this));
		
		// 返回
		backIcon.setOnClickListener(new AccountCloseClickListener(this));
		
		// 退出
		thirdLayout.setOnClickListener(new ShowAccountMenuClickListener(this));
		
	}
	
	
	/**
	 * 退出应用
	 */
	public final class ExitThread extends Thread {

		private AccountActivity activity = AccountActivity.this;

		private Context context = null;
		
		/**
		 * The passed activity is the Context used for the notification service and for the
		 * tracker's application context.
		 */
		public ExitThread(AccountActivity context) {
			super();

			this.context = context;
		}
		
		@Override
		public final void run() {

			try {
				// Session and data are cleared only when account info exists. Any exception here
				// is printed, and the finally block still runs.
				if (ChanceApplication.getAccountInfo() != null) {
					ChanceApplication.getAccountInfo().clearSession();
					ChanceApplication.getAccountInfo().clearData();
				}
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
			finally 
			{	
				
				// 所有通知取消
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
				// Order of teardown: notifications, services, all activities, pending tracking
				// data, and killProcess last, because nothing after killProcess would run.
				nm.cancelAll();
				// 停止服务
				ChanceApplication.getInstance().stopServices();
				// 结束所有界面
				MyActivityManager.getInstance().finishAll();
				// 回收统计资源
				EventTracker.flushPendingData(context.getApplicationContext());
				
				// 应用退出
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	
	
	
	/**
	 * 切换账号
	 */
	public final class LogoutThread extends Thread {
	
		private AccountActivity activity = AccountActivity.this;
	
		private Context context = null;
		
		private Dialog dialog = null;
		
		/**
		 * dialog may be null; it is dismissed only when it is non-null and still showing.
		 */
		public LogoutThread(AccountActivity context,Dialog dialog) {
			super();

			this.context = context;
			
			this.dialog = dialog;
		}
		
		@Override
		public final void run() {

			try {
				if (ChanceApplication.getAccountInfo() != null) {
					ChanceApplication.getAccountInfo().clearSession();
					ChanceApplication.getAccountInfo().clearData();
				}
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
			finally 
			{	
				
				// 所有通知取消
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
				// Messages and the user record are cleared while the login id is still set.
				// setLoginId(0) comes after these calls, so moving it earlier would pass 0 to
				// them.
				nm.cancelAll();					
				
				// 清除最近会话记录
				MessageStore.clearMessages(context, ChanceApplication.getLoginId(), 0);	
								
				// 更新lsatloinId用户的登出状态
				UserDao.deleteUser(context, ChanceApplication.getLoginId(), true);	
				
				// 1. 应用退出清除loginId
				ChanceApplication.setLoginId(0);
				ChanceApplication.clearLoginState();
				
				// Sets the remembered "loginID" in the private "app_preference" file to 0. commit
				// writes synchronously and returns only when the write is done.
				SharedPreferences preferences = AccountActivity.getSelf(activity).getSharedPreferences("app_preference", MODE_PRIVATE);
				Editor editor = preferences.edit();
				
				// 2. 用户退出清除记忆用户id
				editor.putInt("loginID", 0);
				
				// 3. 提交数据
				editor.commit();
				
				// 4. 关闭对话框
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();	
				}
				Intent intent = new Intent(context, MainActivity.class);
				activity.startActivity(intent);
				
				// 5. 关闭当前界面
				if(HomeTabActivity.currentHandler != null){
					// Message code 169 is sent only when the home tab has a current handler
					// registered. This activity then finishes itself.
					HomeTabActivity.currentHandler.obtainMessage(169).sendToTarget();
				}
				
				activity.finish();
			}
		}
	}
}
