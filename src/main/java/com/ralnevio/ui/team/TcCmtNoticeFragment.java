/*
 * Shows the logged-in user's comment notices in a list and keeps that list current. Each resume
 * runs a RefreshTask, which calls DiaryRefreshListener.loadComments on a background thread and
 * then replaces the contents of dataList, the list that CommentListAdapter2 reads. When scrolling
 * stops with the last row visible, ScrollListener starts a LoadMoreTask keyed by the last entry's
 * comment id, and its results are appended to the same list. dataList and lock are shared by the
 * fragment, its inner tasks and its listeners, which reach them through the static accessors at
 * the end.
 */
package com.ralnevio.ui.team;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelClickListener3;
import unnamed.ClearNoticeClickListener;
import unnamed.CmtNoticeHandler;
import unnamed.CommentListAdapter2;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DiaryRefreshListener;
import android.support.v4.app.Fragment;
import unnamed.NoticeItemClickListener;
import unnamed.NoticeItemLongClickListener;
import unnamed.NoticeRunnable;

/**
 * 小组话题评论通知
 */
public class TcCmtNoticeFragment extends Fragment
{
	/**
	 * Set in onCreate, so it is null before onCreate runs; the tasks, the adapter and the dialog
	 * all use it as their context.
	 */
	public FragmentActivity activity;
	private View rootView = null;
	private ListView listView;
	public String[] titles;

	public CommentListAdapter2 adapter = null;
	private int loginId;
	/**
	 * The adapter, the tasks and the scroll listener all hold this one list instance; refreshing
	 * clears and refills it rather than replacing it, so their references stay valid.
	 */
	private ArrayList dataList = new ArrayList();
	/**
	 * Monitor held while appending older results and while reading the last entry to start a load,
	 * so neither step sees the list half-updated.
	 */
	private Object lock = new Object();
	/**
	 * Must be true for scroll-triggered loading in onScrollStateChanged; it starts as true.
	 */
	private boolean hasMore = true;
	
	/**
	 * Static, so it outlives any one view; onResume creates it bound to this fragment only when it
	 * is null, and onDestroy clears it.
	 */
	public static CmtNoticeHandler sHandler;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.activity = getActivity();

		this.loginId = ChanceApplication.getLoginId();

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		// The root view is inflated once and reused when the view is recreated; it is detached
		// from its old parent first, because adding a view that already has a parent throws
		// IllegalStateException.
		if (this.rootView == null)
			this.rootView = inflater.inflate(
					R.layout.team_cmt_notice_layout, container, false);
		ViewGroup parent = (ViewGroup) this.rootView.getParent();
		if (parent != null)
			parent.removeView(this.rootView);
		return this.rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.listView = ((ListView) view
				.findViewById(R.id.team_cmt_notice_list));
		
		this.titles = new String[] { getResources().getString(R.string.tab_notice_title) };
		this.adapter = new CommentListAdapter2(this.activity, this.listView, dataList);
		this.listView.setAdapter(this.adapter);

		this.listView.setOnScrollListener(new ScrollListener());
		this.listView.setOnItemClickListener(new NoticeItemClickListener(this));
		this.listView.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		sHandler = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		if (sHandler == null)
			sHandler = new CmtNoticeHandler(this);
		
		// Every resume, including a return from another screen, reloads the first page and
		// discards any appended older entries.
		CommonUtils.executeTask(new RefreshTask(this.activity));
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Group 0, item id 2, order 5; id 2 is the case matched in onOptionsItemSelected.
		menu.add(0, 2, 5, R.string.delete_notice);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case 2:
			// Both buttons get listeners that receive this fragment and the dialog itself.
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.titleView.setText(R.string.clear_notice_dialog_title);
			dialog.confirmButton.setOnClickListener(new ClearNoticeClickListener(this, dialog));
			dialog.cancelButton.setOnClickListener(new CancelClickListener3(this, dialog));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	final class LoadMoreTask extends AsyncTask
	{
		private ArrayList results;
		private int pageNo;
		private FragmentActivity activity;

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected final ArrayList doInBackground(Object[] arrayOfObject)
		{
			// Runs off the main thread; pageNo actually holds the comment id of the last entry
			// shown, as supplied by ScrollListener.
			this.results = DiaryRefreshListener.loadCommentsBefore(TcCmtNoticeFragment.getLoginId(TcCmtNoticeFragment.this), TcCmtNoticeFragment
					.getHostActivity(TcCmtNoticeFragment.this), this.pageNo);
			return this.results;
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			// Appends this.results rather than the result parameter, under the lock so that a
			// scroll-triggered load cannot read the list mid-append.
			synchronized (TcCmtNoticeFragment.getLock(TcCmtNoticeFragment.this))
			{
				TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this).addAll(this.results);
				TcCmtNoticeFragment.this.adapter.comments = TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this);
				TcCmtNoticeFragment.this.adapter.notifyDataSetChanged();
			}
		}

		public LoadMoreTask(FragmentActivity activity, int pageNo)
		{
			this.pageNo = pageNo;
			this.activity = activity;
		}
	}

	public final class RefreshTask extends AsyncTask
	{
		public TcCmtNoticeFragment fragment = TcCmtNoticeFragment.this;
		private FragmentActivity activity;
		private ArrayList results;

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected final ArrayList doInBackground(Object[] arrayOfObject)
		{
			this.results = DiaryRefreshListener.loadComments(TcCmtNoticeFragment.getLoginId(TcCmtNoticeFragment.this), TcCmtNoticeFragment
					.getHostActivity(TcCmtNoticeFragment.this));
			return this.results;
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			// result is the ArrayList returned by doInBackground; clear-then-addAll keeps dataList
			// the same object the adapter already holds.
			List list = (List) result;

			if (TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this) != null)
			{
				TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this).clear();
			}
			TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this).addAll(list);
			
			TcCmtNoticeFragment.this.adapter.comments = TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this);
			TcCmtNoticeFragment.this.adapter.notifyDataSetChanged();
			// NoticeRunnable runs on a new thread only after the list and adapter are updated, and
			// it receives this task.
			new Thread(new NoticeRunnable(this)).start();
		}

		public RefreshTask(FragmentActivity activity)
		{
			this.activity = activity;
		}
	}

	final class ScrollListener implements AbsListView.OnScrollListener
	{
		private TcCmtNoticeFragment outer = TcCmtNoticeFragment.this;
		private boolean atEnd;
		private int scrollOffset = 0;

		/**
		 * Android passes first visible position, visible count and total count. For example, first
		 * 10, count 5 and total 15 gives 10 + 5 == 15, so atEnd is set; when the list is at the
		 * top, atEnd is reset unless every row fits on screen.
		 */
		@Override
		public final void onScroll(AbsListView role, int offset, int number, int lastVisibleIndex)
		{
			if (offset == 0)
			{
				this.atEnd = false;
			}
			if (number + offset == lastVisibleIndex)
				this.atEnd = true;
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int state)
		{
			// State 0 is SCROLL_STATE_IDLE, so a load starts only once scrolling has stopped at
			// the end of a non-empty list.
			if ((state == 0) && (this.outer.hasMore) && (this.atEnd))
			{
				synchronized (TcCmtNoticeFragment.getLock(TcCmtNoticeFragment.this))
				{
					if (TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this) != null
							&& !TcCmtNoticeFragment.getDataList(TcCmtNoticeFragment.this).isEmpty())
					{
						CommonUtils.executeTask(this.outer.new LoadMoreTask(TcCmtNoticeFragment.getHostActivity(this.outer), ((TmCnlCmtMode)TcCmtNoticeFragment.getDataList(this.outer).get(TcCmtNoticeFragment.getDataList(this.outer).size() - 1)).getCmtID()));
					}
				}
			}
		}
	}

	/**
	 * These static accessors let the inner classes, and listener classes that receive the
	 * fragment, read its private fields.
	 */
	public static Object getLock(TcCmtNoticeFragment fragment)
	{
		return fragment.lock;
	}

	public static FragmentActivity getHostActivity(TcCmtNoticeFragment fragment)
	{
		return fragment.activity;
	}

	public static ArrayList<TmCnlCmtMode> getDataList(TcCmtNoticeFragment fragment)
	{
		return fragment.dataList;
	}

	public static ListView getListView(TcCmtNoticeFragment fragment)
	{
		return fragment.listView;
	}

	public static int getLoginId(TcCmtNoticeFragment fragment)
	{
		return fragment.loginId;
	}
}
