/*
 * Shows the list of people and shops nearby beneath three header views: the user's own avatar and
 * status, a loading area, and an empty-state tip. Neighbor ids live in the static sightIds list,
 * which is guarded by listLock and read directly by the adapter, while the neighbor objects
 * themselves go into NeighborCache.neighborMap. A background NeighborListTask fills the list on
 * the first visible load, and the static addNeighbor and removeNeighbor helpers change it one
 * entry at a time. List changes are forwarded as message 168 to NearbyListviewFragment's handler.
 * Scrolling fades the title bar background of the host activity in and out.
 */
package com.ralnevio.ui.place;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.notification.NotificationActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.MessageStore2;
import unnamed.NeighborCache;
import unnamed.NeighborInfoDao;
import unnamed.PageVisibility;
import unnamed.SecGuideClickListener;
import unnamed.SightActivityClickListener;
import unnamed.SightListHandler;
import unnamed.ThrottledNotification;
import unnamed.UserNameRemarkStore;
import unnamed.WifiNetworkTools;

public class SightListviewFragment extends BaseFragment implements PageVisibility {
	private FragmentActivity activity;
	public LinearLayout loadingLayout;
	public LinearLayout emptyLayout;
	private ListView listView;
	private WifiNetworkTools networkHelper;
	private int myCid;
	View userHeader;
	private View statusHeader;
	private View emptyHeader;
	public SightAdapter adapter;
	private MessageStore2 dataCache;
	private Button actionButton;
	private CircleImageView avatarView;
	private TextView nicknameText;
	private TextView statusText;
	RelativeLayout titleBar;
	/**
	 * Kept in a field so onPageShown can attach the same listener that onPageHidden removed.
	 */
	private ListScrollListener scrollListener = new ListScrollListener();
	private NotificationManager notificationManager;
	private int requestCode = 3;
	/**
	 * Registered in onActivityCreated and unregistered in onDestroy.
	 */
	private RefreshReceiver receiver = new RefreshReceiver((byte) 0);
	/**
	 * Shared by every instance and handed as the same list object to the adapter. Writes to it
	 * happen under listLock.
	 */
	public static ArrayList sightIds = new ArrayList();
	/**
	 * Set in onResume and cleared in onDestroy, so outside code can post to the handler of the
	 * current fragment.
	 */
	public static SightListHandler activeHandler = null;
	private SightListHandler handler = null;
	int scrollState;
	private int scrollOffset;
	int topOffset = 0;
	int scrollY = 0;
	/**
	 * When set, the next onScroll reuses scrollOffset instead of reading the header's position.
	 */
	boolean pendingScrollReset = false;
	/**
	 * Wherever both locks are taken, in the load task and in addNeighbor, this lock comes first
	 * and NeighborCache's lock second.
	 */
	public static final Object listLock = new Object();
	private TextView tipTitle;
	private TextView tipMessage;
	private int pageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public final void initViews(View rootView, LayoutInflater inflater) {
		listView = (ListView) rootView;
		networkHelper = new WifiNetworkTools(activity);
		myCid = ChanceApplication.getLoginId();
		dataCache = new MessageStore2(activity);
		// The adapter receives the static list itself, not a copy.
		adapter = new SightAdapter(getActivity(), listView, sightIds);
		userHeader = LayoutInflater.from(activity).inflate(
				R.layout.header_sight_user, listView, false);
		statusHeader = LayoutInflater.from(activity).inflate(
				R.layout.header_sight_status, null);
		emptyHeader = LayoutInflater.from(activity).inflate(
				R.layout.header_sight_empty, null);
		loadingLayout = (LinearLayout) statusHeader
				.findViewById(R.id.nearby_loading_area);
		emptyLayout = (LinearLayout) emptyHeader
				.findViewById(R.id.neighbor_status_bar);
		tipTitle = (TextView) emptyHeader.findViewById(R.id.tip_title);
		tipMessage = (TextView) emptyHeader.findViewById(R.id.tip_message);
		actionButton = (Button) emptyHeader.findViewById(R.id.sec_action_btn);
		avatarView = (CircleImageView) userHeader.findViewById(R.id.header_img);
		nicknameText = (TextView) userHeader.findViewById(R.id.header_name);
		statusText = (TextView) userHeader.findViewById(R.id.header_status);
		titleBar = (RelativeLayout) getActivity().findViewById(
				R.id.title_bar);
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		// The headers take the first three ListView positions, ahead of the adapter rows, in the
		// order user, status, empty.
		listView.addHeaderView(userHeader);
		listView.addHeaderView(statusHeader);
		listView.addHeaderView(emptyHeader);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		// The empty-state text depends on whether Wi-Fi is on at the moment the views are built.
		if (networkHelper.wifiManager.isWifiEnabled()) {
			tipTitle.setText(R.string.sight_tip_empty_title);
			tipMessage.setText(R.string.sight_tip_empty_message);
		} else {
			tipMessage.setText(R.string.sight_tip_wifi_off_message);
			tipTitle.setText(R.string.sight_tip_wifi_off_title);
		}
		avatarView
				.setOnClickListener(new SightActivityClickListener(this));
		CircleImageLoader.getInstance(activity).bind(myCid, true, avatarView);
		actionButton.setOnClickListener(new SecGuideClickListener(this));
		// Kept so that onPageShown can cancel notification id 2.
		notificationManager = (NotificationManager) getActivity()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs loadOnVisible once the view exists. It checks firstLoad and isViewCreated.
		loadOnVisible();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_sight_list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only broadcasts with this action reach RefreshReceiver.
		IntentFilter filter = new IntentFilter("com.ralnevio.ui.place.recv");
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static handler reference and unregisters the receiver that onActivityCreated
		// registered.
		activeHandler = null;
		activity.unregisterReceiver(receiver);
	}

	final class RefreshReceiver extends BroadcastReceiver {
		private SightListviewFragment outer;

		private RefreshReceiver() {
			super();
			outer = SightListviewFragment.this;
		}

		RefreshReceiver(byte unused) {
			this();
		}

		@Override
		public final void onReceive(Context content, Intent intent) {
			// A "type" extra of 0 reloads the user's own header info in the background. Any other
			// value causes no update on screen.
			Bundle b = intent.getExtras();
			int type = b.getInt("type");
			if (type == 0) {
				CommonUtils.executeTask(outer.new NeighborInfoTask());
			} else if (type == 1) {
				CircleImageView avatarView = outer.avatarView;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (handler == null) {
			// The handler is created once per fragment and published again on every resume.
			handler = new SightListHandler(this);
		}
		activeHandler = handler;
		// Makes the first scroll callback after resuming take its alpha from the stored offset.
		pendingScrollReset = true;
		adapter.notifyDataSetChanged();
		try {
			// Message 178 is sent when the session is invalid, and 179 when it is valid with
			// auto-login. An exception here is printed, and the avatar is still bound afterwards.
			if (!ChanceApplication.getAccountInfo().isSessionValid()) {
				activeHandler.sendEmptyMessage(178);
			} else if (ChanceApplication.getAccountInfo().isAutoLogin()) {
				activeHandler.sendEmptyMessage(179);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		CircleImageLoader.getInstance(activity).bind(myCid, false, avatarView);
	}

	/**
	 * Drives the title bar's background alpha from the top edge of the user header.
	 */
	final class ListScrollListener implements AbsListView.OnScrollListener {
		private SightListviewFragment outer = SightListviewFragment.this;

		@Override
		public final void onScrollStateChanged(AbsListView view,
				int scrollState) {
			outer.scrollState = scrollState;
		}

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: a header top of -300 gives topOffset 300 and scrollY 150. A top of -500
			// gives 250, which is above 230, so the value becomes 255. It is also 255 whenever the
			// header is no longer the first visible item. A top of 30 gives 15, which is below 20,
			// so the value becomes 0.
			if (outer.pendingScrollReset) {
				outer.topOffset = outer.scrollOffset;
				outer.pendingScrollReset = false;
			} else {
				outer.topOffset = outer.userHeader.getTop();
			}
			if (outer.topOffset < 0) {
				outer.topOffset = Math.abs(outer.topOffset);
				outer.scrollY = outer.topOffset / 2;
				if (outer.scrollY > 230 || firstVisibleItem != 0) {
					outer.scrollY = 255;
				}
			} else {
				outer.scrollY = outer.topOffset / 2;
				if (outer.scrollY < 20) {
					outer.scrollY = 0;
				}
			}
			// The offset is stored negated. With top -300, scrollOffset becomes -300, and after a
			// reset that value goes back through abs to 300 and the same alpha of 150.
			outer.scrollOffset = -outer.topOffset;
			// Applies scrollY as the alpha of the title bar's background drawable.
			outer.titleBar.getBackground().setAlpha(outer.scrollY);
		}
	}

	@Override
	public final void onPageHidden() {
		// A hidden page stops driving the title bar alpha. onPageShown attaches the listener again.
		listView.setOnScrollListener(null);
	}

	@Override
	public final void onPageShown() {
		// Refreshes the rows, attaches the scroll listener again and cancels notification id 2.
		adapter.notifyDataSetChanged();
		listView.setOnScrollListener(scrollListener);
		if (notificationManager != null) {
			notificationManager.cancel(2);
		}
	}

	/**
	 * Linear search of sightIds under listLock. Returns the first position holding the id, or -1
	 * if it is absent.
	 */
	private static int indexOfNeighbor(int id) {
		synchronized (listLock) {
			for (int index = 0; index < sightIds.size(); index++) {
				if (((Integer) sightIds.get(index)).intValue() == id) {
					return index;
				}
			}
			return -1;
		}
	}

	/**
	 * Runs on the background thread. A null or empty result is returned untouched. Otherwise, each
	 * NeighborInfo whose user has a remark gets that remark as its nickname. Any exception is
	 * printed, and the result is returned as far as it was processed, or null if fetching failed.
	 */
	private ArrayList loadNeighbors() {
		ArrayList result = null;
		try {
			result = CommonUtils.getNeighborList();
			boolean flag = result == null || result.isEmpty();
			if (flag) {
				return result;
			}
			result.size();
			int i = 0;
			for (int j = result.size(); i < j; i++) {
				BaseNeighbor nb = (BaseNeighbor) result.get(i);
				if (nb instanceof NeighborInfo) {
					NeighborInfo nbr = (NeighborInfo) nb;
					int uid = nbr.getC_Brief_CID();
					String remark = UserNameRemarkStore.getUserNameRemark(
							activity, myCid, uid);
					if (remark != null) {
						nbr.setC_Brief_NickName(remark);
					}
					result.set(i, nbr);
				}
			}
			sightIds.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	final class NeighborListTask extends AsyncTask {
		private SightListviewFragment outer;

		@Override
		protected final Object doInBackground(Object[] args) {
			return outer.loadNeighbors();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List list = (List) result;
			// A null or empty result leaves sightIds as it was.
			boolean unloaded = list == null || list.isEmpty();
			if (unloaded) {
			} else {
				// Clears sightIds and refills it in the order of the result, caching each object
				// by id before adding its id.
				synchronized (listLock) {
					sightIds.clear();
					int i = 0;
					for (int j = list.size(); i < j; i++) {
						BaseNeighbor nb = (BaseNeighbor) list.get(i);
						NeighborCache cache = NeighborCache.getInstance();
						synchronized (cache.lock) {
							NeighborCache.neighborMap.put(
									nb.getId(),
									(BaseNeighbor) list.get(i));
						}
						sightIds.add(nb.getId());
					}
				}
				// Assigns the same list object the adapter already holds, then refreshes the rows.
				outer.adapter.itemIds = sightIds;
				outer.adapter.notifyDataSetChanged();
				if (NearbyListviewFragment.sHandler != null) {
					Message message = new Message();
					Bundle data = new Bundle();
					// The handler receives a copy, so later changes to sightIds do not alter the
					// message.
					ArrayList temp = new ArrayList();
					temp.addAll(sightIds);
					data.putIntegerArrayList("idList", temp);
					message.what = 168;
					message.obj = data;
					NearbyListviewFragment.sHandler.sendMessage(message);
				}
			}
			// Checked after any result. An empty list shows the empty layout and posts message 162
			// to PlaceFragment's handler 2000 ms later.
			if (sightIds.size() == 0) {
				outer.emptyLayout.setVisibility(View.VISIBLE);
				if (PlaceFragment.handler != null) {
					PlaceFragment.handler.sendEmptyMessageDelayed(162, 2000L);
				}
			}
		}

		private NeighborListTask() {
			super();
			outer = SightListviewFragment.this;
		}

		NeighborListTask(byte nbrList) {
			this();
		}
	}

	@Override
	protected final void loadOnVisible() {
		// Runs only when both flags are set. Clearing firstLoad makes later calls do nothing until
		// the flag is set again.
		if (firstLoad && isViewCreated) {
			// Fills the header from the locally stored record of the user before the list load
			// starts.
			NeighborInfo info = NeighborInfoDao.queryByCid(activity, String
					.valueOf(myCid));
			if (info != null) {
				nicknameText.setText(info.getC_Brief_NickName());
				statusText.setText(info.getC_Brief_Status().trim());
			}
			// The task runs asynchronously. Clearing the flag right after starting it keeps a
			// second call from starting another load.
			CommonUtils.executeTask(this.new NeighborListTask((byte) 0));
			firstLoad = false;
		}
	}

	final class NeighborInfoTask extends AsyncTask {
		private SightListviewFragment outer;

		NeighborInfoTask() {
			outer = SightListviewFragment.this;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return load();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Null means that neither the local store nor the remote query had the user's record,
			// and the header is left as it is.
			NeighborInfo info = (NeighborInfo) result;
			super.onPostExecute(info);
			if (info != null) {
				outer.nicknameText.setText(info.getC_Brief_NickName());
				outer.statusText.setText(info.getC_Brief_Status().trim());
			}
		}

		/**
		 * Reads the user's own record from the local store. If it is absent, queries the account
		 * service for this one CID, saves any results locally and reads the record back. A
		 * RemoteException is printed, and null is returned.
		 */
		private NeighborInfo load() {
			NeighborInfo nb = NeighborInfoDao.queryByCid(getHostActivity(outer),
					String.valueOf(getMyCid(outer)));
			if (nb == null) {
				ArrayList cids = new ArrayList();
				cids.add(String.valueOf(getMyCid(outer)));
				try {
					ArrayList nbs = ChanceApplication.getAccountInfo()
							.queryRemoteInfos(cids);
					if (nbs != null && nbs.size() > 0) {
						NeighborInfoDao.saveOrUpdateAll(
								getHostActivity(outer),
								nbs);
						nb = NeighborInfoDao.queryByCid(getHostActivity(outer),
								String.valueOf(getMyCid(outer)));
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			return nb;
		}
	}

	public static TextView getTipMessage(SightListviewFragment fragment) {
		return fragment.tipMessage;
	}

	public static TextView getTipTitle(SightListviewFragment fragment) {
		return fragment.tipTitle;
	}

	public static FragmentActivity getHostActivity(SightListviewFragment fragment) {
		return fragment.activity;
	}

	/**
	 * Returns without notifying when the per-user preference "eyeset" is false (its default is
	 * true), or when type is neither 4 (shop text) nor 0 (people text). Tapping the notification
	 * opens NotificationActivity, which carries an intent for HomeTabActivity with the single-top
	 * and clear-top flags.
	 */
	public static void showNotification(SightListviewFragment fragment, int type) {
		SharedPreferences prefs = fragment.activity.getSharedPreferences(
				String.valueOf(ChanceApplication.getLoginId()), 0);
		boolean shouldNotify = prefs.getBoolean("eyeset", true);
		if (!shouldNotify) {
			return;
		}
		String msg = null;
		if (type == 4) {
			msg = fragment.getResources().getString(R.string.sight_notify_shop);
		} else if (type == 0) {
			msg = fragment.getResources().getString(R.string.sight_notify_people);
		} else {
			return;
		}
		Intent tabIntent = new Intent(fragment.getActivity(), HomeTabActivity.class);
		tabIntent.putExtra("type", AppConstants.modeValues[0]);
		tabIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Intent intent = new Intent(fragment.activity, NotificationActivity.class);
		intent.putExtra("intent", tabIntent);
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code, so
		// the latest extras are the ones used.
		PendingIntent contentIntent = PendingIntent.getActivity(fragment.activity,
				fragment.requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		long when = System.currentTimeMillis();
		ThrottledNotification notify = new ThrottledNotification(fragment.activity,
				CommonUtils.getAppIconRes(), msg, when);
		notify.builder.setContentIntent(contentIntent);
		notify.showNotice(
				fragment.activity.getResources()
						.getString(R.string.share_app_name),
				2);
	}

	/**
	 * Removes the first occurrence of the id. The empty layout is shown once the list is empty,
	 * even if the id was not found.
	 */
	public static void removeNeighbor(SightListviewFragment fragment,
			BaseNeighbor nb) {
		int index = indexOfNeighbor(nb.getId());
		if (index >= 0) {
			synchronized (listLock) {
				sightIds.remove(index);
				fragment.adapter.notifyDataSetChanged();
			}
		}
		if (sightIds.size() == 0) {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	public static int getMyCid(SightListviewFragment sightListviewFragment) {
		return sightListviewFragment.myCid;
	}

	/**
	 * A duplicate id is not added again, but the empty layout is still hidden and the adapter is
	 * notified. For a new person, any remark replaces the nickname and message 168 carries only
	 * this id. A new shop is stored without either step.
	 */
	public static void addNeighbor(SightListviewFragment fragment,
			BaseNeighbor neighbor) {
		int index = indexOfNeighbor(neighbor.getId());
		if (index >= 0) {
		} else {
			if (neighbor instanceof NeighborInfo) {
				NeighborInfo bni = (NeighborInfo) neighbor;
				try {
					int uid = bni.getC_Brief_CID();
					String remark = UserNameRemarkStore.getUserNameRemark(
							fragment.activity, fragment.myCid, uid);
					if (remark != null) {
						bni.setC_Brief_NickName(remark);
					}
					if (NearbyListviewFragment.sHandler != null) {
						Message message = new Message();
						Bundle data = new Bundle();
						ArrayList<Integer> temp = new ArrayList<Integer>();
						temp.add(neighbor.getId());
						data.putIntegerArrayList("idList", temp);
						message.what = 168;
						message.obj = data;
						NearbyListviewFragment.sHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			synchronized (listLock) {
				NeighborCache cache = NeighborCache.getInstance();
				synchronized (cache.lock) {
					NeighborCache.neighborMap.put(
							neighbor.getId(), neighbor);
				}
				sightIds.add(neighbor.getId());
			}
		}
		if (fragment.emptyLayout.getVisibility() == View.VISIBLE) {
			fragment.emptyLayout.setVisibility(View.GONE);
		}
		fragment.adapter.notifyDataSetChanged();
	}

	public static int getPageIndex(
			SightListviewFragment sightListviewFragment) {
		return sightListviewFragment.pageIndex;
	}

	/**
	 * Post-increment returns the value before advancing: with pageIndex 0, it returns 0 and leaves
	 * the field at 1.
	 */
	public static int nextPageIndex(
			SightListviewFragment sightListviewFragment) {
		return sightListviewFragment.pageIndex++;
	}

	public static int resetPageIndex(
			SightListviewFragment sightListviewFragment) {
		// Goes back to the first page and returns the new value, 0.
		sightListviewFragment.pageIndex = 0;
		return 0;
	}
}// end listview
