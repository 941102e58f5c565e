/*
 * Shows the type 2 records from DiskCache in a pinyin-sorted list, with a footer that opens the
 * full list and, above five entries, a count against getMarkNum(). Loading happens only through
 * onLazyLoad, which runs MarkLoadTask once each time needsLazyLoad is set. The task sorts the
 * records and fetches auth info in the background, then swaps the list into the adapter on the UI
 * thread. A local broadcast receiver for the shared relation action is registered once the
 * activity exists and removed in onDestroy.
 */
package com.ralnevio.ui.relation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.RoleAuthInfo;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.Collections;

import android.support.v4.content.LocalBroadcastManager;
import unnamed.CommonUtils;
import unnamed.DiskCache;
import unnamed.OpenRelationMoreListener;
import unnamed.PageVisibility;
import unnamed.PinyinComparator;
import unnamed.RelationReceiver3;
import unnamed.RemarkListAdapter;
import unnamed.ShopRecord;
import unnamed.TetherConfig;

public class RelationMarkFragment extends BaseFragment implements View.OnClickListener, PageVisibility {

	private ListView listView;
	private View footerView;

	private LinearLayout footerLayout;
	private TextView footerText;
	private TextView footerCountText;
	private LinearLayout container;

	/**
	 * Built over the empty items list; MarkLoadTask later points its items field at the loaded
	 * data instead.
	 */
	private RemarkListAdapter adapter = null;
	/**
	 * Holds the last list a MarkLoadTask published; each load replaces it rather than filling it.
	 */
	private ArrayList<ShopRecord> data = new ArrayList<ShopRecord>();
	private ArrayList<ShopRecord> items = new ArrayList<ShopRecord>();
	private FragmentActivity activity;
	private RelationReceiver3 receiver;
	private LocalBroadcastManager broadcastManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (getActivity());
	}

	@Override
	public final void initViews(View view, LayoutInflater inflater) {
		listView = (ListView) view.findViewById(R.id.recyclerview);
		container = (LinearLayout) view.findViewById(R.id.footerLayout);

		footerView = inflater.inflate(R.layout.vw_relation_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.footerText);
		footerCountText = (TextView) footerView
				.findViewById(R.id.footerCountText);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.footerLayout);
		footerText.setText(R.string.see_all_interestedman);
		footerLayout.setOnClickListener(new OpenRelationMoreListener(this));

		adapter = new RemarkListAdapter(activity, items, listView);
		// The footer is added before setAdapter, as older ListView releases require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.isntcontact_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralnevio.ui.relation.recv");
		receiver = new RelationReceiver3(this);

		// Paired with unregisterReceiver in onDestroy.
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		broadcastManager.registerReceiver(receiver,intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected final void onLazyLoad() {
		// Each time the flag is set, one task starts and the flag is cleared.
		if (needsLazyLoad) {
			CommonUtils.executeTask(new MarkLoadTask(activity));
			needsLazyLoad = false;
		}
	}

	/**
	 * type is fixed at 2 in the constructor and selects which records loadByType returns.
	 */
	public final class MarkLoadTask extends
			AsyncTask<Object, Integer, Object> {

		private ProgressDialog progressDialog = null;
		private int type;
		private ArrayList<ShopRecord> data = null;
		private Context context;
		private RoleAuthInfo authInfo = null;
		private RelationMarkFragment fragment;

		public MarkLoadTask(Context context) {
			fragment = RelationMarkFragment.this;
			this.context = context;
			type = 2;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {

			// Sort letters go onto every record before Collections.sort uses the same comparator;
			// auth info is loaded afterwards for the footer count.
			data = DiskCache.Snapshot.loadByType(context, type);
			// 根据a-z进行排序源数据
			PinyinComparator pinyinComparator = PinyinComparator
					.getInstance(getActivity().getApplicationContext());
			pinyinComparator.assignSortLetters(data);
			Collections.sort(data, pinyinComparator);
			authInfo = TetherConfig.RoleAuthStore.loadRoleAuthInfo(context,
					ChanceApplication.getLoginId());
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Void) result);

			// A null result leaves the adapter and the footer as they were.
			if (data != null) {
				fragment.data = data;
				// For example, 9 records and getMarkNum() returning 30 show (9/30); five or fewer
				// hide the count.
				if (fragment.data != null && fragment.data.size() > 5) {
					fragment.footerCountText.setText("(" + fragment.data.size() + "/"
							+ authInfo.getMarkNum() + ")");
					fragment.footerCountText.setVisibility(View.VISIBLE);
				} else {
					fragment.footerCountText.setVisibility(View.GONE);
				}
				fragment.adapter.items = fragment.data;
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	public static FragmentActivity getFragmentActivity(
			RelationMarkFragment fragment) {
		return fragment.activity;
	}

	public static ListView getListView(RelationMarkFragment fragment) {
		return fragment.listView;
	}

	@Override
	public final void onPageHidden() {

	}

	@Override
	public final void refreshList() {
		// PageVisibility hook: redraws from the adapter's current items without reloading.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
}
