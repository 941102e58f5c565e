/*
 * Shows the meet memories between the logged-in user and the target given by the "ID" extra, under
 * a header with both avatars and a summary line. On create, CheckStatusTask asks the account
 * service isThreePairValid for relation 1, then 2. The right button that opens
 * TargetMemoryActivity appears only if one of these checks passes. Each onResume runs RefreshTask:
 * it fetches the first 20 memories from the service only while refreshing is true, then always
 * reloads the list from the local cache. It drops flag-0 entries older than a day and replaces the
 * list in place. LoadMoreTask appends further pages of 20. loaded, hasMoreData and the
 * loadMoreTask accessors are left to outside code.
 */
package com.ralnevio.ui.msg;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

import unnamed.AddFriendAdapter;
import unnamed.CciService;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.MarkStatsReporter;
import unnamed.MemoryAltClickListener;
import unnamed.MemoryDefaultClickListener;
import unnamed.MemoryScrollListener;
import unnamed.MeetMemoryAdapter;

public class MemoryActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	private ImageView rightButton;
	Dialog loadingDialog;
	MeetMemoryAdapter adapter;
	/**
	 * One list object is shared with the adapter. Refresh and load-more change it in place, so the
	 * activity and the adapter always see the same items.
	 */
	private ArrayList memories = new ArrayList();
	private MemoryActivity activity;
	private LoadMoreTask loadMoreTask;
	private String nickname;
	private int selfId;
	private int targetId;
	/**
	 * Starts true, so the first refresh fetches from the network. Each finished refresh clears it,
	 * so later resumes read only the cache.
	 */
	boolean refreshing = true;
	private RefreshTask refreshTask = null;
	private CheckStatusTask statusTask = null;
	private ListView listView;
	private View footerView;
	public boolean loaded = false;
	public boolean hasMoreData = true;

	final class RefreshTask extends
			AsyncTask<Object, Integer, ArrayList<MeetMemoryMode>> {

		private boolean forceRefresh;
		private MemoryActivity activity;

		public RefreshTask(boolean force) {
			activity = MemoryActivity.this;
			forceRefresh = force;
		}

		@Override
		protected ArrayList<MeetMemoryMode> doInBackground(Object... params) {
			return loadMemories();
		}

		@Override
		protected void onPostExecute(ArrayList<MeetMemoryMode> result) {
			super.onPostExecute(result);

			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();

			if (result != null && result.size() != 0) {

				if (activity.adapter != null) {
					// Clears and refills the shared list rather than replacing it.
					memories.clear();
					memories.addAll(result);
					activity.adapter.items = memories;
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				// Duration 0 is Toast.LENGTH_SHORT.
				CustomToast.makeToast(MemoryActivity.getActivity(activity),
						R.string.pmt_no_data, 0).show();
			}

			activity.loaded = true;
			activity.refreshing = false;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			if (forceRefresh) {
				activity.loadingDialog = AddFriendAdapter.ViewHolder.createDialog(
						MemoryActivity.getActivity(activity), activity
								.getResources().getString(R.string.pmt_loading));
				activity.loadingDialog.setCanceledOnTouchOutside(true);
				activity.loadingDialog.show();
			}
		}

		@SuppressWarnings("unchecked")
		private ArrayList<MeetMemoryMode> loadMemories() {

			// A network failure is ignored, and the cached rows loaded below are still shown.
			if (forceRefresh) {
				try {
					ArrayList<MeetMemoryMode> memories = ChanceApplication
							.getAccountInfo()
							.getListAlt(
									MemoryActivity.getTargetId(activity),
									20,
									0);
					MarkStatsReporter.cacheMemories(
							MemoryActivity.getActivity(activity), memories,
							MemoryActivity.getSelfId(activity));
				} catch (Exception e) {
					
				}
			}

			// Reads the cached memories for the login id and this target, the same pair stored by
			// cacheMemories above.
			ArrayList<MeetMemoryMode> data = (ArrayList<MeetMemoryMode>) MarkStatsReporter
					.loadMeetMemories(
							activity.getApplicationContext(),
							ChanceApplication.getLoginId(),
							MemoryActivity.getTargetId(activity));

			long curMillen = System.currentTimeMillis();
			// Meet times are compared with currentTimeMillis. An entry from 25 hours ago gives
			// 90000 s, which is more than 86400 s, so it is removed if its flag is 0. Saving a
			// note in EditMemoryActivity sets flag 1, and such entries stay.
			for (int i = 0; i < data.size(); i++) {
				long timeMillele = data.get(i).getMeetTime();
				if ((curMillen - timeMillele) / 1000 > (24 * 60 * 60)) {
					MeetMemoryMode latestMode = data.get(i);
					if (latestMode.getFlag() == 0) {
						// Stepping i back re-checks the element that moved into slot i after the
						// removal.
						data.remove(i);
						i--;
					}
				}
			}
			return data;
		}
	}

	final class CheckStatusTask extends AsyncTask<Object, Integer, Boolean> {

		private int targetId;
		private MemoryActivity activity;

		public CheckStatusTask(int targetId) {
			this.activity = MemoryActivity.this;
			this.targetId = targetId;
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return checkStatus();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				activity.rightButton.setVisibility(View.VISIBLE);
				activity.rightButton.setOnClickListener(activity);
			}
		}

		/**
		 * Checks relation 1 first and relation 2 only if the first fails. A RemoteException or a
		 * missing service yields false, so the button stays hidden.
		 */
		private Boolean checkStatus() {
			boolean flag = false;
			CciService service = ChanceApplication.getAccountInfo();
			if (service != null) {
				try {
					flag = service.isThreePairValid(targetId,
							1);
					if (!flag) {
						flag = service.isThreePairValid(targetId,
								2);
					}
				} catch (RemoteException e) {
					e.getMessage();
				}
			}
			return flag;
		}
	}

	/**
	 * Fetches 20 items from offset. A failed call returns null, which leaves hasMoreData as it is
	 * so a later scroll can try the page again. An empty page clears hasMoreData.
	 */
	public final class LoadMoreTask extends
			AsyncTask<Object, Integer, ArrayList<MeetMemoryMode>> {

		private int offset;
		private MemoryActivity activity;

		public LoadMoreTask(int offset) {
			this.activity = MemoryActivity.this;
			this.offset = offset;
		}

		@Override
		protected ArrayList<MeetMemoryMode> doInBackground(Object... params) {
			return loadPage();
		}

		@Override
		protected void onPostExecute(ArrayList<MeetMemoryMode> result) {

			super.onPostExecute(result);

			if (result != null && result.size() != 0) {

				activity.hasMoreData = true;
				if (activity.adapter != null) {

					MemoryActivity.getMemories(activity).addAll(result);
					activity.adapter.items = MemoryActivity
							.getMemories(activity);
					activity.adapter.notifyDataSetChanged();
				}
			} else if (result != null) {
				activity.hasMoreData = false;
			}

			activity.loaded = true;
			activity.adapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			MemoryActivity.getFooterView(activity).setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unchecked")
		private ArrayList<MeetMemoryMode> loadPage() {

			// Stays null if the service call throws, which onPostExecute treats as a failed page
			// rather than the end of the data.
			ArrayList<MeetMemoryMode> memories = null;
			try {
				memories = ChanceApplication
						.getAccountInfo()
						.getListAlt(
								MemoryActivity.getTargetId(activity),
								20,
								offset);
			} catch (Exception e) {
				
			}

			return memories;
		}
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_memory);
		this.activity = this;
		this.targetId = getIntent().getIntExtra("ID", 0);
		this.selfId = ChanceApplication.getLoginId();
		this.nickname = getIntent().getStringExtra("nickname");
		findViewById(R.id.back).setOnClickListener(this);
		this.rightButton = (ImageView) findViewById(R.id.save);
		this.rightButton.setImageResource(R.drawable.btn_memory);
		this.rightButton.setVisibility(View.INVISIBLE);

		TextView titleView = (TextView) findViewById(R.id.addr);
		// The built title goes into the header's summary line. The top bar gets a fixed title
		// resource.
		StringBuilder title = new StringBuilder();
		title.append(this.getResources().getString(R.string.to));
		title.append(this.nickname);
		title.append(this.getResources().getString(R.string.meet_memories));
		titleView.setText(R.string.pmt_title_meets_memory);

		View headerView = LayoutInflater.from(activity).inflate(
				R.layout.header_layout_memory, null);
		footerView = LayoutInflater.from(activity).inflate(
				R.layout.footer_layout_memory, null);

		CircleImageView selfAvatar = (CircleImageView) headerView
				.findViewById(R.id.user_icon);
		CircleImageView targetAvatar = (CircleImageView) headerView
				.findViewById(R.id.person_icon);
		TextView summaryView = (TextView) headerView
				.findViewById(R.id.summary_text);
		summaryView.setText(title.toString());
		this.listView = (ListView) findViewById(R.id.listview_memory);
		this.listView.addHeaderView(headerView);
		this.adapter = new MeetMemoryAdapter(this, memories, listView);
		this.listView.setAdapter(this.adapter);
		// Both avatars are bound by user id: the logged-in user and the target.
		CircleImageLoader.getInstance(activity).bind(selfId, false, selfAvatar);
		CircleImageLoader.getInstance(activity).bind(targetId, false,
				targetAvatar);
		selfAvatar.setOnClickListener(new MemoryDefaultClickListener(this));
		targetAvatar.setOnClickListener(new MemoryAltClickListener(this));
		this.listView.setOnScrollListener(new MemoryScrollListener(this));
		// The status check runs once per creation, not on each resume.
		this.statusTask = new CheckStatusTask(targetId);
		CommonUtils.executeTask(statusTask);
		// The return value is not used here.
		MarkStatsReporter.countUnread(activity,
				ChanceApplication.getLoginId(), this.targetId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the current refreshing state, so only a resume before any refresh has finished
		// forces a network fetch.
		this.refreshTask = new RefreshTask(this.refreshing);
		CommonUtils.executeTask(this.refreshTask);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the refresh and status tasks. The cancel calls stand even if a task has already
		// finished.
		CommonUtils.cancelTask(this.refreshTask);
		CommonUtils.cancelTask(this.statusTask);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.save:
			// Forwards the target id and nickname under the same extra keys this screen received.
			Intent intent = new Intent(activity, TargetMemoryActivity.class);
			intent.putExtra("ID", this.targetId);
			intent.putExtra("nickname", this.nickname);
			startActivity(intent);
			break;
		}
	}

	public static LoadMoreTask getLoadMoreTask(MemoryActivity instance) {
		return instance.loadMoreTask;
	}

	public static LoadMoreTask setLoadMoreTask(MemoryActivity instance, LoadMoreTask loadMoreTask) {
		return instance.loadMoreTask = loadMoreTask;
	}

	public static MemoryActivity getActivity(MemoryActivity instance) {
		return instance.activity;
	}

	public static int getSelfId(MemoryActivity instance) {
		return instance.selfId;
	}

	public static int getTargetId(MemoryActivity instance) {
		return instance.targetId;
	}

	public static ArrayList getMemories(MemoryActivity instance) {
		return instance.memories;
	}

	public static View getFooterView(MemoryActivity instance) {
		return instance.footerView;
	}

}
