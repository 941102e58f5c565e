/*
 * Lists bng notice comments for the logged-in user, read from a local content provider. Each
 * onResume marks the notices read and reloads the newest 40 rows, replacing the list. When the
 * list stops scrolling with its end in view, ScrollLoadListener starts OlderCommentsTask, which
 * appends up to 20 rows whose ID is below the last shown item. hasMore and loadingOlder are shared
 * between the listener and the tasks to decide whether another older page may be requested. A
 * static NoticeManager is created on resume when absent and cleared on destroy, and a menu item
 * opens a confirm dialog for clearing the notices.
 */
package com.ralnevio.ui.bangbang;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.BngCommentAdapter2;
import unnamed.BngNoticeClickListener;
import unnamed.BngNoticeConfirmListener;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import com.ralnevio.platform.common.database.ChanceProvider;
import unnamed.DismissClickListener13;
import unnamed.ListChoiceDialog;
import unnamed.MessageDao;
import unnamed.NoticeManager;
import unnamed.TabItemClickListener;

public class BngNoticeActivity extends ChanceBaseActivity{
	private BngNoticeActivity activity;
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleView;
	
	private RelativeLayout headerLayout;
	private ListView listView;
	
	private BngCommentAdapter2 commentAdapter;

	private String[] tabNames;// 弹出框每一个栏目的名
	
	/**
	 * Static, so it is shared by all instances; onDestroy sets it to null and the next onResume
	 * builds a new one for the current activity.
	 */
	public static NoticeManager handler;
	/**
	 * Starts true and becomes false only after a query returns no rows, which stops further
	 * older-page loads.
	 */
	private boolean hasMore = true;//是否还有更老的评论没有加载
	/**
	 * Set by the scroll listener before an older-page task starts and cleared when that task
	 * finishes, so idle events in between start no second task.
	 */
	private boolean loadingOlder = false;
	private ArrayList comments = new ArrayList();
	
	private int userCid;
	
	public static ListView getListView(BngNoticeActivity instance) {
		return instance.listView;
	}
	
	/**
	 * Opens a choice dialog over tabNames and hands the clicked list position to
	 * TabItemClickListener together with the dialog.
	 */
	public static void showPopup(BngNoticeActivity instance, int position) {
		ListChoiceDialog choiceDialog = new ListChoiceDialog(instance.activity, instance.tabNames);
		choiceDialog.listView.setOnItemClickListener(
				new TabItemClickListener(instance, position, choiceDialog));
	}
	
	public static BngNoticeActivity getSelf(BngNoticeActivity instance) {
		return instance.activity;
	}
	
	public static int getUserCid(BngNoticeActivity instance) {
		return instance.userCid;
	}
	
	public static BngCommentAdapter2 getCommentAdapter(BngNoticeActivity instance) {
		return instance.commentAdapter;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bng_notice);
		activity = this;
		
		// Read once at creation; every query and the read-marking use this CID even if the login
		// changes later.
		userCid = ChanceApplication.getLoginId();
		
		backButton = (ImageView) findViewById(R.id.chance_whitetitlebar_btn_left);
		rightButton = (ImageView) findViewById(R.id.chance_whitetitlebar_btn_right);
		titleView = (TextView) findViewById(R.id.chance_whitetitlebar_tv_title);

		listView = (ListView) findViewById(R.id.bng_notice_listview);//设置listView
		headerLayout = (RelativeLayout) findViewById(R.id.bng_notice_layout_details);//设置listView的头

		rightButton.setVisibility(View.INVISIBLE);//右侧按钮
		// The popup has a single entry, taken from a string resource.
		tabNames = new String[] { getResources()
				.getString(R.string.bng_notice_end) };
		
		titleView.setText("帮帮通知");//标题
		commentAdapter = new BngCommentAdapter2(activity, comments, listView);//评论
		listView.setAdapter(commentAdapter);
		
		headerLayout.setOnClickListener(new BngNoticeClickListener(this));//paper的监听
		backButton.setOnClickListener(new BackClickListener(this));//返回按钮监听
		listView.setOnScrollListener(new ScrollLoadListener());//listView滑动监听
	}
	
	//右侧分类按钮
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ID 2 is the value onOptionsItemSelected switches on; 5 is its order in the menu.
		menu.add(Menu.NONE, 2, 5, R.string.bng_clear);
		return super.onCreateOptionsMenu(menu);
	}
	
	//右侧分类按钮监听事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only item 2 is handled: it builds a confirm dialog whose confirm action lives in
		// BngNoticeConfirmListener and whose cancel action lives in DismissClickListener13.
		switch (item.getItemId()) {
		case 2:
			final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
			confirmDialog.messageText.setText(R.string.bng_notice_clearall);
			confirmDialog.confirmButton.setOnClickListener(
					new BngNoticeConfirmListener(this, confirmDialog));//确认
			confirmDialog.cancelButton.setOnClickListener(
					new DismissClickListener13(this, confirmDialog));//取消
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void onDestroy() {
		super.onDestroy();
		handler = null;
	}
	
	public void onResume() {
		super.onResume();
		//初始化通知管理类
		if (handler == null) {
			handler = new NoticeManager(this);
		}
		//刷新列表
		CommonUtils.executeTask(new RefreshCommentsTask(activity, userCid));
	}
	
	public final class RefreshCommentsTask extends AsyncTask{
		private BngNoticeActivity activity;
		private BngNoticeActivity owner;
		private int cid;
		
		public RefreshCommentsTask(BngNoticeActivity activity, int cid){
			this.owner = BngNoticeActivity.this;
			this.activity = activity;
			this.cid = cid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			// These fixed values go, together with the user CID, to markMessagesRead before the
			// query runs.
			int infoType = 1005;
			int infoIndex = 0;
			
			//标记已读
			MessageDao.markMessagesRead(activity, cid, infoType, infoIndex);
			//查询40条数据
			Context context = activity;
			List<BngCmtMode> comments = new ArrayList<BngCmtMode>();
			// Rows are filtered on field1 equal to the user CID and sorted by field6 newest first;
			// the 40-row cap is passed inside the sort-order argument.
			String selection = "field1=" + cid;
			Cursor cursor = context.getContentResolver().query(ChanceProvider.BNG_NOTICE_MSG_URI, null, selection, null, "field6 desc limit 40");
			// A count above 0 guarantees a first row, so the do-while reads it before moving on.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					BngCmtMode mode = new BngCmtMode();
					mode.setBngCmt_ID(cursor.getInt(cursor.getColumnIndex("field0")));
					mode.setBngCmt_CID(cursor.getInt(cursor.getColumnIndex("field2")));
					mode.setBngCmt_Name(cursor.getString(cursor.getColumnIndex("field3")));
					mode.setBngCmt_cnt(cursor.getString(cursor.getColumnIndex("field4")));
					mode.setBngCmt_time(cursor.getLong(cursor.getColumnIndex("field6")));
					mode.setBngCmt_byCID(cursor.getInt(cursor.getColumnIndex("field7")));
					mode.setBngCmt_byID(cursor.getInt(cursor.getColumnIndex("field8")));
					mode.setBng_pic(cursor.getString(cursor.getColumnIndex("field5")));
					// field11 equal to 1 sets the at flag; any other value clears it.
					mode.setAtType(cursor.getInt(cursor.getColumnIndex("field11")) == 1);
					comments.add(mode);
				} while (cursor.moveToNext());
			}
			cursor.close();
			return comments;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			List<BngCmtMode> comments = (List<BngCmtMode>)result;
			super.onPostExecute(comments);

			// Replaces rather than appends, so the list always restarts from the newest rows.
			owner.comments.clear();
			owner.comments.addAll(comments);
			
			//设置hasMore
			if (comments!=null&&comments.size()>0) {
				owner.hasMore = true;
			}else{
				owner.hasMore = false;
			}
			//展示
			getCommentAdapter(owner).notifyDataSetChanged();
		}
	}
	
	final class OlderCommentsTask extends AsyncTask{
		private BngNoticeActivity activity;
		private BngNoticeActivity owner;
		private int cid;
		private int lastId;
		
		public OlderCommentsTask(BngNoticeActivity activity, int cid, int lastId){
			this.owner = BngNoticeActivity.this;
			this.activity = activity;
			this.cid = cid;
			this.lastId = lastId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			//查询20条数据
			Context context = activity;
			// lastId is the ID of the item currently last in the adapter, so the filter only
			// returns rows whose field0 is below it.
			long lastCommentId = lastId;
			List<BngCmtMode> comments = new ArrayList<BngCmtMode>();
			// For example, CID 7 and last ID 120 give the selection "field1=7 and field0<120",
			// ordered by field6 newest first and capped at 20.
			String selection = "field1=" + cid + " and field0<" + lastCommentId;
			Cursor cursor = context.getContentResolver().query(ChanceProvider.BNG_NOTICE_MSG_URI, null, selection, null, "field6 desc limit 20");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					BngCmtMode mode = new BngCmtMode();
					mode.setBngCmt_ID(cursor.getInt(cursor.getColumnIndex("field0")));
					mode.setBngCmt_CID(cursor.getInt(cursor.getColumnIndex("field2")));
					mode.setBngCmt_Name(cursor.getString(cursor.getColumnIndex("field3")));
					mode.setBngCmt_cnt(cursor.getString(cursor.getColumnIndex("field4")));
					mode.setBngCmt_time(cursor.getLong(cursor.getColumnIndex("field6")));
					mode.setBngCmt_byCID(cursor.getInt(cursor.getColumnIndex("field7")));
					mode.setBngCmt_byID(cursor.getInt(cursor.getColumnIndex("field8")));
					mode.setBng_pic(cursor.getString(cursor.getColumnIndex("field5")));
					mode.setAtType(cursor.getInt(cursor.getColumnIndex("field11")) == 1);
					comments.add(mode);
				} while (cursor.moveToNext());
			}
			cursor.close();
			return comments;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			List<BngCmtMode> comments = (List<BngCmtMode>)result;
			super.onPostExecute(comments);
			//设置hasMore
			if (comments.size() == 0) {
				owner.hasMore = false;
			}else {
				owner.hasMore = true;
			}
			//更新adapter中的内容
			owner.comments.addAll(comments);
			// Cleared only after the rows are appended, so the next idle stop at the bottom may
			// request the page after these.
			owner.loadingOlder = false;
			//更新listview
			getCommentAdapter(owner).notifyDataSetChanged();
		}
	}
	
	/**
	 * Tracks whether the last row is visible and starts an older-page load when scrolling stops
	 * there.
	 */
	final class ScrollLoadListener implements AbsListView.OnScrollListener {
		private BngNoticeActivity owner;
		private boolean atBottom;
		
		private ScrollLoadListener() {
			super();
			this.owner = BngNoticeActivity.this;
		}

		public final void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The reset to false runs first, so a list that fits on screen still ends as true:
			// with 5 rows, first 0 and 5 visible, 0 + 5 equals 5.
			if (firstVisibleItem == 0) {
				atBottom = false;
			}
			if(firstVisibleItem + visibleItemCount == totalItemCount){
				atBottom = true;
			}
		}
		
		public final void onScrollStateChanged(AbsListView listView, int scrollState) {
			switch(scrollState){
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://当屏幕停止滚动时
				// All three conditions must hold: more rows may exist, the end is in view, and no
				// older-page task is running.
				if (owner.hasMore && atBottom && !owner.loadingOlder) {
					// Set before the task starts, so the next idle event cannot start a second
					// one.
					owner.loadingOlder = true;
					// 加载老的评论信息
					CommonUtils.executeTask(
							owner.new OlderCommentsTask(BngNoticeActivity.getSelf(owner),
									BngNoticeActivity.getUserCid(owner), ((BngCmtMode)BngNoticeActivity.getCommentAdapter(owner)
											.items.get(BngNoticeActivity.getCommentAdapter(owner).items.size() - 1)).getBngCmt_ID()));
				}
			}
		}
	}
}
