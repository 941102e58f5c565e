/*
 * Shows a paged list of bng entries for the logged-in account, with pull-to-refresh and loading of
 * further pages when the list is scrolled to its end. onCreate publishes this fragment's handler
 * as activeHandler for status messages, starts CacheLoadTask to fill the list from stored entries,
 * and registers a receiver that removes one entry by key. RefreshTask fetches the first ten
 * entries from the account and replaces both the list and the stored copy; LoadMoreTask fetches
 * the ten after lastBngId and appends them. Each list item is a "CID-ID" key string whose full
 * record is put into BngMessageCache.conversations. The flags canLoadMore, idle, loadEnabled and
 * cacheLoaded decide which task may start.
 */
package com.ralnevio.ui.bangbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.event.LazyFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.MeasureListView;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BngFragmentRunnable;
import unnamed.BngHandler;
import unnamed.BngListAdapter2;
import unnamed.BngListUpdateCallback;
import unnamed.BngMessageCache;
import unnamed.CommonUtils;
import unnamed.LoveMarkRepository;
import unnamed.PrivacySetting;
import unnamed.StopRefreshRunnable;

public class MyBngFragment extends LazyFragment {
	/**
	 * Static, so code outside this instance can post status messages. onDestroy clears it only if
	 * it still holds this fragment's handler, so a newer instance's handler stays in place.
	 */
	public static BngHandler activeHandler = null;

	private View rootView = null;

	private CustomSwipeRefreshLayout refreshLayout;
	private MeasureListView listView;
	private BngListAdapter2 adapter;

	/**
	 * Holds key strings such as "7-42", not records; the adapter is built on this same list, so
	 * every change must be followed by notifyDataSetChanged on the UI thread.
	 */
	private ArrayList items = new ArrayList();

	private View footerView;

	private ProgressBar footerProgress;

	private TextView footerText;

	private FragmentActivity hostActivity;

	/**
	 * ID of the last entry fetched so far, used as the starting point of the next page query; both
	 * fetch methods overwrite it for each entry, leaving the last one's ID.
	 */
	private int lastBngId = 0;
	/**
	 * Cleared when a refresh starts and set again when it finishes, so a second refresh or a page
	 * load cannot start meanwhile.
	 */
	private boolean canLoadMore = true;
	/**
	 * Stays false until a refresh completes; until then loadMore runs refreshData instead, so the
	 * first page always comes from the account.
	 */
	private boolean cacheLoaded = false;
	private boolean loadEnabled = true;

	/**
	 * False while a LoadMoreTask runs, so only one page request is in flight; setIdle restores it
	 * only when the page brought entries.
	 */
	private boolean idle = true;
	private boolean needsReload = true;
	
	/**
	 * Login id, used as the partition key when reading and replacing stored lists.
	 */
	private int cacheType;

	private BngHandler handler = new BngHandler(this);

	/**
	 * Held while the list is cleared and refilled, so the two steps happen as one.
	 */
	private Object lock = new Object();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		cacheType = ChanceApplication.getLoginId();
		
		activeHandler = handler;
		// The cache load can finish before onViewCreated, which is why its onPostExecute checks
		// the adapter for null.
		CommonUtils.executeTask(new CacheLoadTask(hostActivity));
		IntentFilter intentFilter = new IntentFilter(
				"com.ralnevio.ui.bangbang.recv");
		hostActivity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activeHandler == handler) {
			activeHandler = null;
		}
		hostActivity.unregisterReceiver(receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is reused across onCreateView calls; it is detached from its old
		// parent first, since returning a view that still has a parent makes the container's
		// addView throw.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.bng_list, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		isPrepared = true;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = (CustomSwipeRefreshLayout) view
				.findViewById(R.id.refresh_layout);
		refreshLayout.setColorScheme(R.color.swipe_refresh1_color, R.color.swipe_refresh2_color, R.color.swipe_refresh3_color, R.color.swipe_refresh4_color);

		listView = (MeasureListView) view.findViewById(R.id.list); // 绑定列表 

		// The footer starts hidden and is shown by the scroll listener at the list's end; it is
		// added before setAdapter, which older Android versions require.
		footerView = LayoutInflater.from(hostActivity).inflate(
				R.layout.message_footer, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		adapter = new BngListAdapter2(hostActivity, items, listView);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollListener());

		refreshLayout
				.setOnRefreshListener(new LoveMarkRepository(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume the adapter is reattached and the runnable is posted 500 ms later;
		// needsReload is also cleared by the load tasks, which then skips this step.
		if (needsReload) {
			listView.setAdapter(adapter);
			needsReload = false;

			// 延后加载
			new Handler().postDelayed(
					new BngFragmentRunnable(this), 500);
		}
		// Runs on every resume so changes made while paused, such as a removal by the receiver,
		// are shown.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onLazyLoad() {
	}

	private ItemRemovedReceiver receiver = new ItemRemovedReceiver();

	/**
	 * 刷新数据
	 */
	public final void refreshData() {
		try {
			if (!ChanceApplication.isLoggedIn()) {
				activeHandler.sendEmptyMessage(161);
				refreshLayout.setRefreshing(false);
				return;
			}
			if (canLoadMore && idle == true) {
				// Cleared before the task runs so rapid repeated calls start one refresh only;
				// RefreshTask.onPostExecute sets it back.
				canLoadMore = false;
				CommonUtils.executeTask(new MyBngFragment.RefreshTask(
						hostActivity));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 加载下一页
	 */
	public final void loadMore() {
		try {
			if (!cacheLoaded) {
				refreshData();
				return;
			}
			if (!ChanceApplication.isLoggedIn()) {
				refreshLayout.setRefreshing(false);
				activeHandler.sendEmptyMessage(161);
				return;
			}
			if (canLoadMore && loadEnabled && idle) {
				// Cleared synchronously so further idle scroll events start no second task before
				// this one ends.
				idle = false;
				if (activeHandler != null)
					activeHandler.sendEmptyMessage(162);
				CommonUtils.executeTask(new LoadMoreTask());
			}
			// With loading switched off, only message 163 is sent.
			if (!loadEnabled && activeHandler != null) {
				activeHandler.sendEmptyMessage(163);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads the "identify" extra and removes the first item equal to it, e.g. "7-42" removes key
	 * "7-42"; the search stops at that first match.
	 */
	final class ItemRemovedReceiver extends BroadcastReceiver {
		MyBngFragment owner = MyBngFragment.this;

		@Override
		public final void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			bundle.getInt("type");
			String identify = bundle.getString("identify");
			for (int index = 0; index < getItems(owner).size(); index++) {
				if (((String) getItems(owner).get(index))
						.equals(identify)) {
					getItems(owner).remove(index);
					getAdapter(owner).notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public final class CacheLoadTask extends
			AsyncTask<Object, Object, Object> {
		MyBngFragment owner = MyBngFragment.this;

		private FragmentActivity activity;

		public CacheLoadTask(FragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadCachedItems();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List resultList = (List) result;
			super.onPostExecute(resultList);
			// An empty cache result leaves the current items untouched instead of clearing them.
			if (resultList != null && resultList.size() > 0) {
				synchronized (MyBngFragment.getLock(owner)) {
					getItems(owner).clear();
					getItems(owner).addAll(resultList);
				}
			}
			if (getAdapter(owner) != null) {
				getAdapter(owner).notifyDataSetChanged();
			}
			needsReload = false;
			// With nothing cached, the footer shows a loading text until the network page arrives.
			if (getItems(owner).size() == 0) {
				getFooterText(owner).setText("正在加载...");
			}
		}

		/**
		 * Reads stored records for cacheType under 2578, the same value RefreshTask uses when
		 * replacing them. Each record's key is built from CID and ID, added to the list in stored
		 * order and put into the shared cache under the cache's lock.
		 */
		private ArrayList loadCachedItems() {
			ArrayList tem = new ArrayList();
			List<PrivacySetting> bngModes = null;
			try {
				bngModes = BngListUpdateCallback.loadBngModes(
						activity, cacheType, 2578);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (bngModes != null && bngModes.size() > 0) {
				for (int index = 0; index < bngModes.size(); index++) {
					BngMode mode = bngModes.get(index).mode;
					String key = mode.getBng_CID() + "-" + mode.getBng_ID();
					tem.add(key);
					BngMessageCache cache = BngMessageCache.getInstance();
					PrivacySetting set = bngModes.get(index);
					synchronized (cache.lock) {
						cache.conversations.put(key, set);
					}
				}
			}
			return tem;
		}
	}

	public final class RefreshTask extends
			AsyncTask<Object, Object, Object> {
		public MyBngFragment owner = MyBngFragment.this;

		private FragmentActivity activity;

		public RefreshTask(FragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// The spinner shows for the whole fetch; onPostExecute posts StopRefreshRunnable 500
			// ms after the list is updated.
			getRefreshLayout(owner).setRefreshing(true);
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return this.fetchFirstPage();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List resultList = (List) result;
			super.onPostExecute(resultList);
			resultList.size();
			// An empty first page keeps the current items, while the flags below are still reset
			// so paging and refresh can start again.
			if (resultList != null && resultList.size() > 0) {
				synchronized (MyBngFragment.getLock(owner)) {
					getItems(owner).clear();
					getItems(owner).addAll(resultList);
				}
			}
			needsReload = false;
			canLoadMore = true;
			loadEnabled = true;
			cacheLoaded = true;
			getAdapter(owner).notifyDataSetChanged();
			new Handler().postDelayed(new StopRefreshRunnable(this), 500);
		}

		/**
		 * Queries entries from 0 with a limit of 10. A non-empty page replaces the stored list for
		 * cacheType, so the next CacheLoadTask sees it. An empty page sends 164.
		 */
		private ArrayList fetchFirstPage() {
			ArrayList tem = new ArrayList();
			List<BngMode> bngModes = null;
			ArrayList tmp = new ArrayList();
			int count = 0;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					bngModes = ChanceApplication.getAccountInfo()
							.queryBngList(0, 10);
				} catch (Exception ex) {
					ex.getMessage();
				}
				if (bngModes != null && bngModes.size() > 0) {
					count += bngModes.size();
					for (int index = 0; index < bngModes.size(); index++) {
						BngMode mode = bngModes.get(index);
						lastBngId = mode.getBng_ID();
						PrivacySetting set = new PrivacySetting();
						set.mode = mode;
						String key = mode.getBng_CID() + "-" + mode.getBng_ID();
						tem.add(key);
						tmp.add(set);
						BngMessageCache cache = BngMessageCache.getInstance();
						synchronized (cache.lock) {
							cache.conversations.put(key, set);
						}
					}
					BngListUpdateCallback.replaceBngList(
							activity, cacheType, 2578, tmp);
				} else {
					if (activeHandler != null) {
						activeHandler.sendEmptyMessage(164);
					}
				}
				// count is the page size: 7 entries gives 7 < 10 and sends 165; exactly 10 sets
				// canLoadMore, which onPostExecute also sets.
				if (count < 10) {
					if (activeHandler != null) {
						activeHandler.sendEmptyMessage(165);
					}
				} else if (count == 10) {
					canLoadMore = true;
				}
			}
			return tem;
		}
	}

	final class LoadMoreTask extends
			AsyncTask<Object, Object, Object> {
		MyBngFragment owner = MyBngFragment.this;

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// Page loads show the footer instead of the pull-to-refresh spinner.
			getRefreshLayout(owner).setRefreshing(false);
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return this.fetchNextPage();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List resultList = (List) result;
			super.onPostExecute(resultList);
			if (resultList != null && resultList.size() > 0) {
				// Appends without the list lock; idle is reset only when the page had entries.
				getItems(owner).addAll(resultList);
				getAdapter(owner).notifyDataSetChanged();
				setIdle(owner);
			}
		}

		/**
		 * Queries ten entries after lastBngId and puts each into the in-memory cache only; the
		 * stored list is not updated. An empty page sends 166.
		 */
		private ArrayList fetchNextPage() {
			ArrayList tem = new ArrayList();
			List<BngMode> bngModes = null;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					bngModes = ChanceApplication.getAccountInfo()
							.queryBngList(lastBngId, 10);
				} catch (RemoteException ex) {
					ex.printStackTrace();
				}
				if (bngModes != null && bngModes.size() > 0) {
					for (int index = 0; index < bngModes.size(); index++) {
						BngMode mode = bngModes.get(index);
						lastBngId = mode.getBng_ID();
						PrivacySetting set = new PrivacySetting();
						set.mode = mode;
						String key = mode.getBng_CID() + "-" + mode.getBng_ID();
						tem.add(key);
						BngMessageCache cache = BngMessageCache.getInstance();
						synchronized (cache.lock) {
							cache.conversations.put(key, set);
						}
					}
				} else {
					if (activeHandler != null) {
						activeHandler.sendEmptyMessage(166);
					}
				}
			}
			return tem;
		}
	}

	final class ScrollListener implements AbsListView.OnScrollListener {
		MyBngFragment owner = MyBngFragment.this;
		private int lastVisibleIndex = 0;

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Adapter position of the last visible row, footer included: first 3 with 8 visible
			// gives 10.
			lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// The footer sits at position items.size(), so equality means it is in view: with
				// 10 items and index 10 the next page is requested. This is checked only when
				// scrolling stops.
				if (lastVisibleIndex == getItems(owner).size()) {
					getFooterView(owner).setVisibility(View.VISIBLE);
					(owner).loadMore();
				}
			}
		}
	}

	/**
	 * Static accessors let the inner tasks and outside helpers reach private fields; each setter
	 * returns the value it stored.
	 */
	public static CustomSwipeRefreshLayout getRefreshLayout(
			MyBngFragment f) {
		return f.refreshLayout;
	}

	public static MeasureListView getListView(MyBngFragment f) {
		return f.listView;
	}

	public static BngListAdapter2 getAdapter(MyBngFragment f) {
		return f.adapter;
	}

	public static ArrayList getItems(MyBngFragment f) {
		return f.items;
	}

	public static Object getLock(MyBngFragment f) {
		return f.lock;
	}

	public static boolean setCanLoadMore(MyBngFragment f) {
		f.canLoadMore = true;
		return true;
	}

	public static boolean setCacheLoaded(MyBngFragment f) {
		f.cacheLoaded = true;
		return true;
	}

	public static boolean setLoadEnabled(MyBngFragment f, boolean enabled) {
		f.loadEnabled = enabled;
		return enabled;
	}

	public static boolean setNeedsReload(MyBngFragment f) {
		f.needsReload = false;
		return false;
	}

	public static boolean setIdle(MyBngFragment f) {
		f.idle = true;
		return true;
	}

	public static FragmentActivity getHostActivity(MyBngFragment f) {
		return f.hostActivity;
	}

	public static ProgressBar getFooterProgress(MyBngFragment f) {
		return f.footerProgress;
	}

	public static TextView getFooterText(MyBngFragment f) {
		return f.footerText;
	}

	public static View getFooterView(MyBngFragment f) {
		return f.footerView;
	}
}
