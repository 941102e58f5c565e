/*
 * Shows the current user's blacklist. onCreate sets up the top bar, a ListAdapter over an empty
 * list and the two long-press options, then starts LoadBlacklistTask. That task shows a progress
 * dialog, fetches the blacklist from the account info in the background, and hands the result to
 * the adapter and list view, hiding the empty-list text when there are entries.
 * RemoveBlacklistTask is public and takes a target uid. It asks the server to remove that uid and,
 * on result code 1, deletes the local pair and the matching list row. onDestroy cancels the load
 * task and closes its dialog.
 */
package com.ralnevio.ui.more;

import unnamed.AddFriendAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.BlacklistMode;
import com.ralnevio.platform.mode.BlklistOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlackListCloseClickListener;
import unnamed.BlackListLongClickListener;
import unnamed.BlacklistManager;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.ListAdapter;

public class BlackListActivity extends ChanceBaseActivity {

	private BlackListActivity self;
	private TextView titleText;// 顶部标题
	
	private TextView emptyText;// 空名单提示
	
	private ImageView backIcon;// 顶部返回按钮
	
	private ImageView rightIcon;// 顶部右侧按钮
	
	private ListView listView;// 列表
	
	private int userId;
	
	private LoadBlacklistTask loadTask;
	
	private ListAdapter adapter = null;
	
	private List<BlacklistMode> blacklist = null;
	
	private String[] options;// 长按对话框内容
	
	/**
	 * The static accessors expose the self reference, the option labels and the live blacklist to
	 * code that holds the activity. Removals through getBlacklist change the same list the adapter
	 * shows.
	 */
	public static BlackListActivity getSelf(final BlackListActivity context) {
		return context.self;
	}
	
	public static String[] getOptions(final BlackListActivity context) {
		return context.options;
	}
	
	public static List getBlacklist(final BlackListActivity context) {
		return context.blacklist;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);

		// 顶部
		titleText = (TextView) this.findViewById(R.id.middle_title);
		backIcon = (ImageView) this.findViewById(R.id.top_back);
		rightIcon = (ImageView) this.findViewById(R.id.top_right_btn);
		listView = (ListView) this.findViewById(R.id.search_list);
		emptyText = (TextView) this.findViewById(R.id.empty_result_text);
		//内容区域
		titleText.setText(R.string.blacklist_activity_title);
		rightIcon.setVisibility(View.INVISIBLE);
		
		self = this;	
		// 当前用户
		userId = Integer.valueOf(ChanceApplication.getLoginId());
		
		blacklist = new ArrayList<BlacklistMode>();
		
		// The adapter starts with an empty list and is attached to the list view only when the
		// load finishes in onPostExecute.
		adapter = new ListAdapter(self, listView, blacklist);
		
		// Index 0 is the confirm label and index 1 the cancel label.
		options = new String[] {
				getResources().getString(R.string.btn_confirm),
				getResources().getString(R.string.btn_cancel) };
		
		// 返回：关闭当前Activity
		backIcon.setOnClickListener(new BlackListCloseClickListener(this));
		
		listView.setOnItemLongClickListener(new BlackListLongClickListener(this));
		
		loadTask = new LoadBlacklistTask(self,userId);
		CommonUtils.executeTask(loadTask);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// cancel(true) interrupts a running fetch. A cancelled AsyncTask gets onCancelled instead
		// of onPostExecute, so the dialog is dismissed here instead.
		if(loadTask != null)
		{
			loadTask.cancel(true);
			if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
				loadTask.progressDialog.dismiss();
			}
		}
	}

	/**
	 * 加载黑名单
	 */
	final class LoadBlacklistTask extends AsyncTask {

		private BlackListActivity	activity;
		private int					userId;
		private Dialog				progressDialog	= null;
		private BlackListActivity outer = BlackListActivity.this;

		public LoadBlacklistTask(final BlackListActivity activity,
				final int userId) {
			this.activity = activity;
			this.userId = userId;
			// The dialog is created here but shown only in onPreExecute.
			this.progressDialog = AddFriendAdapter.ViewHolder.createDialog(
					this.activity, this.activity.getResources().getString(R.string.loading_dialog_dida_Loadblacklist) );
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (this.progressDialog != null && !this.progressDialog.isShowing()) {
				this.progressDialog.show();
			}
		}

		@Override
		protected final Object doInBackground(final Object[] args) {
			return loadBlacklist();
		}

		@Override
		protected final void onPostExecute(final Object result) {
			// result is null when the fetch threw. It still replaces the activity's list and the
			// adapter's items, and the empty-list text stays visible because the check below needs
			// a non-null, non-empty list.
			final List blacklist = (List) result;			
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			// 显示获取到的黑名单列表
			outer.blacklist = blacklist;
			outer.adapter.items = getBlacklist(outer);
			outer.adapter.notifyDataSetChanged();			
			// adapter is the enclosing activity's field, the same object as outer.adapter. This
			// call is what first attaches it to the list view.
			outer.listView.setAdapter(adapter);
			
			if(getBlacklist(outer) != null && getBlacklist(outer).size()>0)
				outer.emptyText.setVisibility(View.GONE);

		}
		 
		/**
		 * Any exception, including a call on null account info, is printed, and the method returns
		 * null.
		 */
		private ArrayList loadBlacklist() {
		 
			ArrayList blacklist = null;
			try {
				// 获取黑名单
				blacklist = ChanceApplication.getAccountInfo().fetchBlacklist();
			} 
			catch(Exception e) 
			{
				e.printStackTrace();	
			}
			
				return blacklist;		
			 
		}
	}
	
	
	/**
	 * 移除黑名单
	 */
	public final class RemoveBlacklistTask extends AsyncTask {

		private BlackListActivity	activity;
		private int					targetUid;
		private Dialog				progressDialog	= null;
		private BlackListActivity outer = BlackListActivity.this;

		public RemoveBlacklistTask(final BlackListActivity activity,
				final int targetUid) {
			
			this.activity = activity;
			this.targetUid = targetUid;
		
			this.progressDialog = AddFriendAdapter.ViewHolder.createDialog(
					this.activity, this.activity.getResources().getString(R.string.loading_dialog_dida_remove_blacklist) );
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (this.progressDialog != null && !this.progressDialog.isShowing()) {
				this.progressDialog.show();
			}
		}

		@Override
		protected final Object doInBackground(final Object[] args) {
			return RemoveFromBlacklist();
		}

		@Override
		protected final void onPostExecute(final Object result) {

			final BlklistOpRtMode ret = (BlklistOpRtMode) result;
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			// Only eCode 1 counts as success. A null result, which comes from an exception in
			// RemoveFromBlacklist, or any other code shows the failure toast.
			if (ret != null && ret.geteCode() == 1) {	
				// 提示
				CustomToast.makeToast(this.activity, R.string.blacklist_remove_success, Toast.LENGTH_SHORT).show();			
				// 删除本地记录
				BlacklistManager.removeBlacklistPair(activity, ChanceApplication.getLoginId(), targetUid);
				// 删除列表中的对应项
				for(int i = 0;i<getBlacklist(outer).size();i++)
				{	
					if(((BlacklistMode) getBlacklist(outer).get(i)).getBlk_targetUid() == targetUid)
					{
						getBlacklist(outer).remove(i);
						// The same, now shorter list is reassigned to the adapter, and
						// notifyDataSetChanged redraws the rows.
						outer.adapter.items = getBlacklist(outer);
						outer.adapter.notifyDataSetChanged();
						// 重新显示
						outer.adapter.notifyDataSetChanged();
						return;
					}
				}			
			} 
			else 
			{
				CustomToast.makeToast(this.activity, R.string.blacklist_remove_fail, Toast.LENGTH_SHORT).show();
			}
			
		}
		 
		private BlklistOpRtMode RemoveFromBlacklist() {
							
			BlklistOpRtMode mode = null;
			try {	
				// 服务端移除
				mode = ChanceApplication.getAccountInfo().blacklistRemove(targetUid);
			} 
			catch(Exception e) 
			{
				e.printStackTrace();	
			}			
			return mode;
		}
	}

}
