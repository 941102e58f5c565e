/*
 * Shows the signed-in user's friend list as a pinyin-sorted ListView with a letter side bar,
 * pull-to-refresh and a footer that opens the full list. FriendLoadTask reads type 0 entries from
 * DiskCache, formats and sorts them off the UI thread, then swaps them into the adapter and shows
 * a count in the footer. FriendNewsLoadTask reloads the same entries, merges in each friend's
 * latest news from the account service, writes the news back to the cache and sorts again. Both
 * tasks hold the shared lock while they build their lists, and both stop the refresh spinner when
 * they finish. A local broadcast receiver is registered once the activity exists and removed in
 * onDestroy.
 */
package com.ralnevio.ui.relation;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.platform.mode.RoleAuthInfo;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.SideBar;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

import android.support.v4.content.LocalBroadcastManager;
import unnamed.CommonUtils;
import unnamed.DiskCache;
import unnamed.FriendListAdapter;
import unnamed.LetterSelectListener2;
import unnamed.MoreRelationClickListener;
import unnamed.PageVisibility;
import unnamed.PinyinComparator;
import unnamed.RelationFriRefreshListener;
import unnamed.RelationReceiver2;
import unnamed.TeamMeetData;
import unnamed.TetherConfig;

public class RelationFriFragment extends BaseFragment implements
		View.OnClickListener, PageVisibility {

	private CustomSwipeRefreshLayout refreshLayout;
	private ListView listView;
	private View footerView;

	private LinearLayout footerLayout;
	private TextView footerText;
	private TextView footerCountText;

	/**
	 * Built in initViews over the initially empty items list; the load tasks later replace its
	 * items field directly instead of filling items.
	 */
	private FriendListAdapter adapter = null;
	private ArrayList<TeamMeetData> items = new ArrayList<TeamMeetData>();
	private RelationReceiver2 receiver;

	private LocalBroadcastManager broadcastManager;
	private FragmentActivity activity;
	/**
	 * Monitor held by both load tasks while they load, merge and sort, so the list-building steps
	 * of the two tasks never run at the same time.
	 */
	public Object lock = new Object();
	/**
	 * Starts true and is set true again when FriendNewsLoadTask finishes; being private, code
	 * outside the class reaches it only through isDataLoaded and setDataLoaded.
	 */
	private boolean dataLoaded = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here because the background tasks and the static getter read it later.
		activity = getActivity();
	}

	@Override
	public final void initViews(View view, LayoutInflater inflater) {
		refreshLayout = (CustomSwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh_widget);
		refreshLayout.setColorSchemeResources(R.color.swipe_layout_primary,
				R.color.swipe_layout_secondary, R.color.swipe_layout_tertiary,
				R.color.swipe_layout_quaternary);
		listView = (ListView) view.findViewById(R.id.recyclerview);
		refreshLayout.setOnRefreshListener(new RelationFriRefreshListener(this));
		SideBar sideBar = (SideBar) view.findViewById(R.id.sidebar);
		sideBar.setVisibility(View.VISIBLE);

		TextView dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// Inflated without a parent so that the ListView can take it as a footer view.
		footerView = inflater.inflate(R.layout.vw_relation_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.footerText);
		footerCountText = (TextView) footerView
				.findViewById(R.id.footerCountText);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.footerLayout);
		footerText.setText(R.string.see_all_contact);
		footerLayout.setOnClickListener(new MoreRelationClickListener(this));

		adapter = new FriendListAdapter(activity, items, listView);

		// The footer is added before setAdapter, the order ListView requires on older Android
		// releases.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener2(this));
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_relation_friends;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The first load starts as soon as the activity exists, whether or not the lazy-load path
		// below runs.
		CommonUtils
				.executeTask(new RelationFriFragment.FriendLoadTask(activity));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralnevio.ui.relation.recv");
		receiver = new RelationReceiver2(this);

		// Paired with unregisterReceiver in onDestroy; the mark and stranger fragments register
		// for the same action string.
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected final void onLazyLoad() {
		// needsLazyLoad comes from BaseFragment; clearing it after scheduling means each time it
		// is set, exactly one reload starts.
		if (needsLazyLoad) {
			CommonUtils.executeTask(new FriendLoadTask(activity));
			needsLazyLoad = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The guard covers the case where initViews has not yet built the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * friends and authInfo are written in doInBackground on a worker thread and read in
	 * onPostExecute, which AsyncTask runs on the UI thread after the background step.
	 */
	public final class FriendLoadTask extends
			AsyncTask<Object, Integer, Object> {

		private ArrayList<TeamMeetData> friends = null;
		private RoleAuthInfo authInfo;
		private int count = 0;
		private RelationFriFragment fragment;
		private Context context;

		public FriendLoadTask(Context context) {
			fragment = RelationFriFragment.this;
			this.context = context;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadFriends();
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Void) result);
			// A failed load leaves friends null, so the spinner stops and the adapter keeps
			// whatever it showed before.
			if (friends == null) {
				refreshLayout.setRefreshing(false);
				return;
			}
			// The adapter's items field is replaced outright, so the fragment's own items list
			// stays the empty one the adapter was built with.
			adapter.items = friends;
			adapter.notifyDataSetChanged();
			// More than five entries shows a count such as (12/50) for 12 loaded friends and
			// getFriendNum() returning 50; five or fewer hide it.
			if (friends != null && friends.size() > 5) {
				footerCountText.setText("(" + friends.size() + "/"
						+ authInfo.getFriendNum() + ")");
				footerCountText.setVisibility(View.VISIBLE);
			} else {
				footerCountText.setVisibility(View.GONE);
			}

			refreshLayout.setRefreshing(false);
		}

		/**
		 * Any exception while loading, formatting or sorting sets friends to null, which
		 * onPostExecute treats as failure; authInfo is loaded after the lock is released.
		 */
		private Void loadFriends() {
			synchronized (lock) {
				try {
					friends = DiskCache.Snapshot.loadByType(context, 0);
					GetAddrActivity.ViewHolder.formatLabels(activity, friends);

					// 根据a-z进行排序源数据
					PinyinComparator pinyinComparator = PinyinComparator
							.getInstance(getActivity().getApplicationContext());
					// Sort letters are set on every entry before Collections.sort orders the list
					// with the same comparator instance.
					pinyinComparator.assignSortLetters(friends);
					Collections.sort(friends, pinyinComparator);

					// Entries whose flag1 is 1 or 2 get the new_person_tips string as their
					// description; other values keep theirs.
					for (int i = 0; i < friends.size(); i++) {
						if (friends.get(i).flag1 == 2
								|| friends.get(i).flag1 == 1) {
							friends.get(i).description = getResources()
									.getString(R.string.new_person_tips);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					friends = null;
				}
			}
			authInfo = TetherConfig.RoleAuthStore.loadRoleAuthInfo(context,
					ChanceApplication.getLoginId());
			return null;
		}
	}

	/**
	 * Unlike FriendLoadTask it updates the adapter only when news came back, but it always marks
	 * the fragment's data as loaded and stops the refresh spinner.
	 */
	public final class FriendNewsLoadTask extends
			AsyncTask<Object, Integer, Object> {

		private ArrayList<TeamMeetData> friends = null;
		/**
		 * Starts empty, so a run that finds no friends reaches onPostExecute with size 0 and
		 * leaves the adapter alone; an exception other than RemoteException sets it to null with
		 * the same effect.
		 */
		private ArrayList newsList = new ArrayList();

		private FragmentActivity activity;
		private int pageIndex = 0;
		private RelationFriFragment fragment;

		public FriendNewsLoadTask(FragmentActivity activity) {
			fragment = RelationFriFragment.this;
			this.activity = activity;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadFriendsWithNews();
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Void) result);
			if (newsList != null && newsList.size() > 0) {
				adapter.items = friends;
				adapter.notifyDataSetChanged();
			}
			setDataLoaded(fragment, true);
			refreshLayout.setRefreshing(false);
		}

		private Void loadFriendsWithNews() {
			synchronized (lock) {
				try {
					friends = DiskCache.Snapshot.loadByType(activity, 0);
					ArrayList<String> kindList = new ArrayList<String>();
					// One kind string per friend, in list order; with no friends the service query
					// is skipped.
					for (TeamMeetData friend : friends) {
						kindList.add(String.valueOf(friend.kind));
					}
					if (kindList.size() > 0) {
						newsList = ChanceApplication.getAccountInfo()
								.queryFreshNews(kindList, 0);
					}
					// Returning here still releases the lock and still runs onPostExecute, which
					// then skips the adapter update.
					if (newsList == null || newsList.size() <= 0) {
						return null;
					}
					// copy the latest news of each friend onto its entry
					for (int i = 0; i < friends.size(); i++) {
						// A friend matches a news item when its kind equals getSelfUID(); with
						// several matches the last one in newsList wins, because each match
						// overwrites subtitle, createdAt and flag1, and flag1 feeds the 1-or-2
						// check below.
						for (int j = 0; j < newsList.size(); j++) {
							if (friends.get(i).kind == ((FreshNewsMode) newsList
									.get(j)).getSelfUID()) {
								friends.get(i).subtitle = ((FreshNewsMode) newsList
										.get(j)).getTargetPersonNickName();
								friends.get(i).createdAt = ((FreshNewsMode) newsList
										.get(j)).getTime();
								friends.get(i).flag1 = ((FreshNewsMode) newsList
										.get(j)).getType();
							}
						}
					}
					GetAddrActivity.ViewHolder.formatLabels(fragment.activity, friends);
					// The merged news list is written back to the cache before the friends are
					// sorted.
					DiskCache.Snapshot.updateFreshNews(fragment.activity, newsList);

					// 根据a-z进行排序源数据
					PinyinComparator pinyinComparator = PinyinComparator
							.getInstance(getActivity().getApplicationContext());
					pinyinComparator.assignSortLetters(friends);
					Collections.sort(friends, pinyinComparator);

					for (int i = 0; i < friends.size(); i++) {
						if (friends.get(i).flag1 == 2
								|| friends.get(i).flag1 == 1) {
							friends.get(i).description = getResources()
									.getString(R.string.new_person_tips);
						}
					}
				} catch (RemoteException ex) {
					// A RemoteException is only logged and leaves newsList unchanged, unlike the
					// generic case below, which nulls it.
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
					newsList = null;
				}
			}
			return null;
		}
	}

	/**
	 * These static accessors give code outside the class access to private fields; setDataLoaded
	 * returns the value it has just stored.
	 */
	public static boolean isDataLoaded(RelationFriFragment fragment) {
		return fragment.dataLoaded;
	}

	public static boolean setDataLoaded(RelationFriFragment fragment,
			boolean dataLoaded) {
		fragment.dataLoaded = dataLoaded;
		return fragment.dataLoaded;
	}

	public static FragmentActivity getFragmentActivity(
			RelationFriFragment fragment) {
		return fragment.activity;
	}

	public static FriendListAdapter getAdapter(RelationFriFragment fragment) {
		return fragment.adapter;
	}

	public static ListView getListView(RelationFriFragment fragment) {
		return fragment.listView;
	}

	@Override
	public final void onPageHidden() {

	}

	/**
	 * PageVisibility hook: redraws rows from the adapter's current items without reloading.
	 */
	@Override
	public final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
