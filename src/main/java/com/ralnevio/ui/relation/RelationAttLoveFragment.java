/*
 * Shows a swipe-to-refresh list of TeamMeetData entries read from DiskCache, with a load-more
 * footer and a count label. AttLoveLoadTask reads the snapshot, formats labels, and sorts by
 * PinyinComparator. It then moves camera-mode entries to the front and marks entries with flag1 1
 * or 2 with the defriend text. It also loads RoleAuthInfo and hands the list to the adapter on the
 * UI thread. AttLoveMatchTask also fetches fresh news for the loaded entries, merges it in, saves
 * it back to DiskCache and sets loaded. Both tasks hold the shared lock while they work in the
 * background, so loads never overlap.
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

import com.ralnevio.R;
import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.platform.mode.RoleAuthInfo;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.DiskCache;
import unnamed.TetherConfig;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.CommonUtils;
import unnamed.TeamMeetData;
import unnamed.FriendListAdapter;
import unnamed.PageVisibility;
import unnamed.PinyinComparator;
import unnamed.RelationAttLoveMoreClickListener;
import unnamed.RelationAttLoveReceiver;
import unnamed.RelationAttLoveRefreshListener;
import unnamed.AppConstants;

/**
 * Relation list page. It loads once in onActivityCreated and again on visibility while
 * needsRefresh is set, and it listens for the local action "com.ralnevio.ui.relation.recv".
 */
public class RelationAttLoveFragment extends BaseFragment implements
		View.OnClickListener, PageVisibility {
	private LinearLayout loadMoreLayout;
	private ListView listView;
	private CustomSwipeRefreshLayout refreshLayout;
	private FragmentActivity activity;
	/**
	 * Footer view inflated in initViews; it holds the load-more label and the count text that
	 * onPostExecute shows or hides.
	 */
	private View footerView;
	private TextView loadMoreText;
	private TextView countText;

	/**
	 * Built in initViews over the items list; the tasks later swap in their own lists through
	 * adapter.items instead of changing items.
	 */
	private FriendListAdapter adapter = null;
    private ArrayList<TeamMeetData> items = new ArrayList<TeamMeetData>();
	/**
	 * Monitor for both tasks' fetchData, so a load and a match never run their background work at
	 * the same time.
	 */
	public Object lock = new Object();
	/**
	 * Starts true and is set to true again when AttLoveMatchTask finishes; it is read and written
	 * through the static isLoaded and setLoaded helpers.
	 */
	private boolean loaded = true;

    private LocalBroadcastManager recvManager;
    private RelationAttLoveReceiver receiver;

	@Override
	public final void initViews(View v, LayoutInflater inflater) {
        refreshLayout = (CustomSwipeRefreshLayout) v.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.refresh_scheme_1, R.color.refresh_scheme_2, R.color.refresh_scheme_3, R.color.refresh_scheme_4);

        listView = (ListView) refreshLayout.findViewById(R.id.swiperefreshlist);
		refreshLayout.setOnRefreshListener(new RelationAttLoveRefreshListener(
				this));

		footerView = inflater.inflate(R.layout.search_list_more, null);
		loadMoreText = (TextView) footerView
				.findViewById(R.id.search_list_more_label);
		countText = (TextView) footerView
				.findViewById(R.id.search_list_more_count);
		loadMoreLayout = (LinearLayout) footerView
				.findViewById(R.id.search_list_more_layout);

		loadMoreText.setText(R.string.list_load_more);
		loadMoreLayout
				.setOnClickListener(new RelationAttLoveMoreClickListener(this));

		// Depends on activity, which onCreate assigns.
		adapter = new FriendListAdapter(activity, items, listView);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();

	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_no_tab;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AttLoveLoadTask task = new AttLoveLoadTask(activity);
		CommonUtils.executeTask(task);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.ui.relation.recv");
		receiver = new RelationAttLoveReceiver(this);
		recvManager = LocalBroadcastManager.getInstance(activity);
		// The receiver registered here is unregistered in onDestroy, so the two must stay paired.
		recvManager.registerReceiver(receiver, filter);

	}

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until initViews has run.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recvManager.unregisterReceiver(receiver);
    }

    @Override
	public void onClick(View view) {


	}

	@Override
	protected final void loadOnVisible() {
		if (needsRefresh) {
			AttLoveLoadTask task = new AttLoveLoadTask(activity);
			CommonUtils.executeTask(task);
			// The flag is cleared once the load starts, so further visibility changes do nothing
			// until needsRefresh is set again.
			needsRefresh = false;
		}
	}

	@Override
	public final void onDetachView() {
		
	}

	public final class AttLoveLoadTask extends AsyncTask<Void, Void, Void> {
		private Context context;
		private ArrayList<TeamMeetData> results = null;
		private RoleAuthInfo roleInfo;
		/**
		 * Passed to DiskCache.Snapshot.loadByType as its second argument.
		 */
		private int pageSize = 3;

		public AttLoveLoadTask(Context context) {
			this.context = context;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		private Void fetchData() {

				// The lock covers the whole load, including the RoleAuthInfo read, so
				// onPostExecute sees results and roleInfo from the same pass.
				synchronized (lock) {

					try {
						results = DiskCache.Snapshot.loadByType(this.context, pageSize);
                        GetAddrActivity.ViewHolder.formatLabels(getHostActivity(RelationAttLoveFragment.this), results);
						// sort by first alphabet
						PinyinComparator chineseCmp = PinyinComparator.getInstance(getActivity().getApplicationContext());
						chineseCmp.assignSortLetters(results);
						Collections.sort(results, chineseCmp);
						for (int i = 0; i < results.size(); i++) {
							// Runs after the sort, so the defriend text and the move to the front
							// act on sorted order.
							if (results.get(i).flag1 == 1
									|| results.get(i).flag1 == 2)
								results.get(i).description = getResources()
										.getString(R.string.defriend);

                            // A matching entry is removed and put back at index 0. For example,
                            // [A, B, C] with C flagged becomes [C, A, B] when i is 2.
                            if(results.get(i).flag5 == AppConstants.fromCameraMode){
                                TeamMeetData hBean = new TeamMeetData();
                                hBean = results.get(i);
                                results.remove(i);
                                results.add(0, hBean);
                            }
						}

					} catch (Exception e) {
						e.printStackTrace();
						// Setting null makes onPostExecute keep the list already shown and only
						// stop the spinner.
						results = null;
					}

					// Runs outside the try, so it happens even when the list load failed.
					roleInfo = TetherConfig.RoleAuthStore.loadRoleAuthInfo(
							context,
							ChanceApplication.getLoginId()
                    );
				}
			return null;
		}

		@Override
		protected final Void doInBackground(Void... params) {
			return fetchData();
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (results == null) {
				refreshLayout.setRefreshing(false);
				return;
			}

			// The adapter now holds this task's list instead of the fragment's items field.
			adapter.items = results;
			adapter.notifyDataSetChanged();

			// The count shows only above 5 entries. For example, 8 entries with attNum 10 and
			// loveNum 4 shows "(8/14)".
			if (results == null || results.size() <= 5)
				countText.setVisibility(View.GONE);
			else {
				countText.setVisibility(View.VISIBLE);
				countText.setText("(" + results.size() + "/"
						+ (roleInfo.getAttNum() + roleInfo.getLoveNum()) + ")");
			}

			refreshLayout.setRefreshing(false);
		}

	}

	public final class AttLoveMatchTask extends AsyncTask<Void, Void, Void> {

		private FragmentActivity activity;
		private ArrayList<TeamMeetData> items = null;
		/**
		 * Starts empty, so when there are no ids, or queryFreshNews throws RemoteException,
		 * onPostExecute leaves the adapter as it is; a generic exception sets it to null.
		 */
		private ArrayList matches = new ArrayList();
		private int pageSize = 3;

		public AttLoveMatchTask(FragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		private Void fetchData() {

				synchronized (lock) {

					try {
						items = DiskCache.Snapshot.loadByType(this.activity, pageSize);

						ArrayList<String> ids = new ArrayList<String>();
						for (TeamMeetData fItem_tmp : items) {
							// Each entry's kind, as a string, is the id sent to queryFreshNews.
							ids.add(String.valueOf(fItem_tmp.kind));
						}

						if (ids.size() > 0) {

                            matches = ChanceApplication.getAccountInfo().queryFreshNews(ids, 1);
                        }

						if (matches != null && matches.size() > 0) {
							for (int i = 0; i < items.size(); i++) {

								for (int j = 0; j < matches.size(); j++) {

									// Entries are matched by kind against getSelfUID. If several
									// matches share a uid, the last one in matches wins for
									// subtitle, createdAt and flag1.
									if (items.get(i).kind == ((FreshNewsMode) matches
											.get(j)).getSelfUID()) {
										items.get(i).subtitle = ((FreshNewsMode) matches
												.get(j))
												.getTargetPersonNickName();
										items.get(i).createdAt = ((FreshNewsMode) matches
												.get(j)).getTime();
										items.get(i).flag1 = ((FreshNewsMode) matches
												.get(j)).getType();

									}
								}
							}
							GetAddrActivity.ViewHolder.formatLabels(getHostActivity(RelationAttLoveFragment.this), items);

							// Fetched news is written back to the disk cache before the sort.
							DiskCache.Snapshot.updateFreshNews(getHostActivity(RelationAttLoveFragment.this),
									matches);
							// sort by first alphabet
							PinyinComparator chineseCmp = PinyinComparator
									.getInstance(getActivity()
											.getApplicationContext());
							chineseCmp.assignSortLetters(items);
							Collections.sort(items, chineseCmp);
							for (int i = 0; i < items.size(); i++) {
								if (items.get(i).flag1 == 1
										|| items.get(i).flag1 == 2)
									items.get(i).description = getResources()
											.getString(R.string.defriend);

                                if(items.get(i).flag5 == AppConstants.fromCameraMode){
                                    TeamMeetData hBean = new TeamMeetData();
                                    hBean = items.get(i);
                                    items.remove(i);
                                    items.add(0, hBean);
                                }
							}

						}

					} catch (RemoteException e) {
						// Only logged; matches keeps whatever value it already had.
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
						matches = null;
					}
				}
			return null;
		}

		@Override
		protected final Void doInBackground(Void... params) {
			return fetchData();
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The adapter changes only when news was found; otherwise the old list stays on
			// screen.
			if (matches != null && matches.size() > 0) {

				adapter.items = items;
				adapter.notifyDataSetChanged();
			}

			// loaded becomes true and the spinner stops whether or not the match succeeded.
			setLoaded(RelationAttLoveFragment.this, true);
			refreshLayout.setRefreshing(false);
		}

	}

	@Override
	public final void refreshList() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * These static accessors expose private fields to code outside this class.
	 */
	public static FragmentActivity getHostActivity(
			RelationAttLoveFragment fragment) {
		return fragment.activity;
	}

	public static ListView getItemListView(RelationAttLoveFragment fragment) {
		return fragment.listView;
	}
    public static boolean isLoaded(RelationAttLoveFragment frag) {
        return frag.loaded;
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setLoaded(RelationAttLoveFragment frag, boolean loaded) {
        frag.loaded = loaded;
        return frag.loaded;
    }
}
