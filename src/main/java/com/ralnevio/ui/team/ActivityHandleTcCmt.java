/*
 * Shows a team's comment list, reloading it on each resume and adding older comments when the user
 * scrolls to the end. onResume makes sure the static CommentHandler exists and starts LoadCmtTask,
 * which marks messages read, fetches the list and replaces the contents of cmtList.
 * CmtScrollListener then starts LoadMoreTask with the id of the last comment, and that task
 * appends the page it gets back. cmtList is the same list the adapter shows, and listLock guards
 * the scroll listener's read of it against the append.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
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

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentHandler;
import unnamed.CommentItemClickListener;
import unnamed.CommentItemLongClickListener;
import unnamed.CommentListAdapter2;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DeleteConfirmClickListener;
import unnamed.DialogUtils;
import unnamed.DiaryRefreshListener;
import unnamed.DismissDialogClickListener;
import unnamed.FinishActivityClickListener;
import unnamed.MessageDao;

public class ActivityHandleTcCmt extends ChanceBaseActivity {
	private ListView listView;
	private TextView titleView;
	private ImageView backButton, moreButton;
	private RelativeLayout headerLayout;
	public ActivityHandleTcCmt activity;
	public CommentListAdapter2 adapter = null;
	/**
	 * Shared across instances: onResume builds it only while it is null, and onDestroy sets it
	 * back to null.
	 */
	public static CommentHandler observer;
	private ArrayList cmtList = new ArrayList();
	private int teamId;
	/**
	 * Held while the scroll listener reads the last comment and while LoadMoreTask appends, so
	 * neither sees the list halfway through the other's step.
	 */
	private Object listLock = new Object();
	/**
	 * Starts true, becomes false in onResume and true again in onStop.
	 */
	public static boolean isStopped = true;
	private boolean hasMore = true;
	public String[] tabTitles;

	/**
	 * Static accessors give code outside this class the private state of a given instance.
	 */
	public static ActivityHandleTcCmt getActivity(ActivityHandleTcCmt cmt) {
		return cmt.activity;
	}

	public static int getTeamId(ActivityHandleTcCmt cmt) {
		return cmt.teamId;
	}

	public static Object getListLock(ActivityHandleTcCmt cmt) {
		return cmt.listLock;
	}

	public static ArrayList<TmCnlCmtMode> getCmtList(ActivityHandleTcCmt cmt) {
		return cmt.cmtList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_list);
		this.activity = this;
		// The logged-in account id is used both to mark messages read and to fetch comments.
		teamId = ChanceApplication.getLoginId();

		backButton = (ImageView) this.findViewById(R.id.tv_back_btn);
		moreButton = (ImageView) findViewById(R.id.iv_add_txt);
		titleView = (TextView) findViewById(R.id.tv_title_txt);
		listView = (ListView) this.findViewById(R.id.common_list);
		headerLayout = (RelativeLayout) findViewById(R.id.common_header_rl);
		moreButton.setVisibility(View.INVISIBLE);
		tabTitles = new String[] { getResources().getString(R.string.diary) };
		titleView.setText("小组话题");

		backButton.setOnClickListener(new FinishActivityClickListener(this));

		// The adapter gets cmtList itself, so later clear and addAll calls on that list are what
		// it shows once notified.
		this.adapter = new CommentListAdapter2(activity, listView, cmtList);
		listView.setAdapter(this.adapter);
		listView.setOnScrollListener(new CmtScrollListener());
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnItemLongClickListener(new CommentItemLongClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		observer = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one entry with id 2 and order 5, and onOptionsItemSelected matches that same id.
		menu.add(0, 2, 5, R.string.btn_del);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			// The confirm button runs the delete listener and the cancel button only dismisses the
			// dialog.
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.messageView.setText(R.string.cmt_del_confirm);
			dialog.confirmButton.setOnClickListener(new DeleteConfirmClickListener(this, dialog));
			dialog.cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		isStopped = false;
		if (observer == null)// 初始化handler
			observer = new CommentHandler(this);
		// Runs on every resume, so coming back to the screen drops any appended pages and fetches
		// the list afresh.
		CommonUtils.executeTask(new LoadCmtTask(activity));
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}

	final class LoadMoreTask extends AsyncTask {
		private int lastCmtId;
		private ArrayList newComments;
		private ActivityHandleTcCmt activity;

		public LoadMoreTask(ActivityHandleTcCmt activity, int lastCmtId) {
			super();
			this.lastCmtId = lastCmtId;
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			newComments = DiaryRefreshListener.loadCommentsBefore(teamId, activity, lastCmtId);
			return newComments;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The append and the adapter refresh happen under listLock. Reassigning
			// adapter.comments points the adapter at the same cmtList.
			synchronized (listLock) {
				cmtList.addAll(newComments);
				adapter.comments = cmtList;
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final class LoadCmtTask extends AsyncTask {
		private Dialog progressDialog;
		private ArrayList result;
		private ActivityHandleTcCmt activity;

		public LoadCmtTask(ActivityHandleTcCmt activity) {
			super();
			this.activity = activity;
			progressDialog = DialogUtils.Loading.createDialog(activity, "正在加载...");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !activity.isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Both the read-marking and the fetch run on the worker thread before the result
			// reaches onPostExecute.
			MessageDao.markMessagesRead(activity, teamId, 1010, 0);
			result = DiaryRefreshListener.loadComments(teamId, activity);
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			// The list is cleared and refilled rather than appended to. The loading dialog shown
			// in onPreExecute is then dismissed.
			List tmpList = (List) result;
			if (cmtList != null)
				cmtList.clear();
			cmtList.addAll(tmpList);
			adapter.comments = cmtList;
			adapter.notifyDataSetChanged();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	final class CmtScrollListener implements AbsListView.OnScrollListener {
		private int scrollState = 0;
		private boolean atBottom;
		private ActivityHandleTcCmt owner;

		CmtScrollListener() {
			owner = ActivityHandleTcCmt.this;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The end-of-list test runs second, so it wins when both match. A list that fits on
			// screen (first 0, visible 5, total 5) still counts as at the bottom, and first 10,
			// visible 6, total 16 also sets the flag.
			if (firstVisibleItem == 0)
				atBottom = false;
			if (visibleItemCount + firstVisibleItem == totalItemCount)
				atBottom = true;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// More are loaded only when scrolling has stopped, the last onScroll reached the end
			// and hasMore is true. An empty list starts nothing, because there is no last id to
			// page from.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && owner.hasMore && atBottom) {
				synchronized (listLock) {
					if (cmtList != null && !cmtList.isEmpty()) {
						CommonUtils.executeTask(owner.new LoadMoreTask(activity, ((TmCnlCmtMode) cmtList.get(cmtList.size() - 1)).getCmtID()));
					}
				}
			}
		}
	}
}
