/*
 * Shows the type 1 records from DiskCache in a list, in the order the cache returns them, with a
 * footer that opens the full list and a plain count above five entries. Loading happens only
 * through onLazyLoad, which starts StrangerLoadTask once each time needsLazyLoad is set. The task
 * reads the cache in the background and swaps the result into the adapter on the UI thread. A
 * local broadcast receiver for the shared relation action is registered once the activity exists
 * and removed in onDestroy.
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

import com.ralnevio.ui.home.BaseFragment;

import java.util.ArrayList;

import android.support.v4.content.LocalBroadcastManager;
import unnamed.CommonUtils;
import unnamed.ContactListAdapter;
import unnamed.DiskCache;
import unnamed.PageVisibility;
import unnamed.RelationReceiver;
import unnamed.ShopRecord;
import unnamed.StrangerMoreClickListener;

public class RelationStrangerFragment extends BaseFragment implements
		View.OnClickListener, PageVisibility {

	private ListView listView;
	private View footerView;

	private LinearLayout footerLayout;
	private TextView footerText;
	private TextView countText;
	private LinearLayout container;

	/**
	 * Built over the empty items list; StrangerLoadTask later replaces its items field with the
	 * loaded data.
	 */
	private ContactListAdapter adapter = null;
	private ArrayList<ShopRecord> data = new ArrayList<ShopRecord>();
	private ArrayList<ShopRecord> items = new ArrayList<ShopRecord>();
	private RelationReceiver receiver;

	private LocalBroadcastManager broadcastManager;
	private FragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public final void initViews(View view, LayoutInflater inflater) {
		listView = (ListView) view.findViewById(R.id.recyclerview);
		container = (LinearLayout) view.findViewById(R.id.footerLayout);

		footerView = inflater.inflate(R.layout.vw_relation_footer, null);
		countText = (TextView) footerView.findViewById(R.id.footerCountText);
		footerText = (TextView) footerView.findViewById(R.id.footerText);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.footerLayout);
		footerText.setText(R.string.see_all_strangers);
		footerLayout.setOnClickListener(new StrangerMoreClickListener(this));

		// The footer goes in before setAdapter, which older ListView releases require.
		listView.addFooterView(footerView);
		this.adapter = new ContactListAdapter(activity, items, listView);
		listView.setAdapter(this.adapter);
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
		receiver = new RelationReceiver(this);
		// Paired with unregisterReceiver in onDestroy.
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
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

	@Override
	protected final void onLazyLoad() {
		// Each time the flag is set, one task starts and the flag is cleared.
		if (needsLazyLoad) {
			CommonUtils.executeTask(new StrangerLoadTask(activity));
			needsLazyLoad = false;
		}
	}

	public final class StrangerLoadTask extends
			AsyncTask<Object, Integer, Object> {

		private ProgressDialog progressDialog = null;
		private int type;
		private ArrayList<ShopRecord> data = null;
		private Context context;
		private RelationStrangerFragment fragment;

		public StrangerLoadTask(Context context) {
			fragment = RelationStrangerFragment.this;
			this.context = context;
			// The fixed type 1 selects which records loadByType returns; no sorting is applied to
			// them.
			type = 1;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			data = DiskCache.Snapshot.loadByType(context, type);
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Void) result);

			// A null result leaves the list and the footer unchanged.
			if (data != null) {
				fragment.data = data;
				// Above five records the count shows alone, so 8 records give (8); five or fewer
				// hide it.
				if (fragment.data != null && fragment.data.size() > 5) {
					fragment.countText.setText("(" + fragment.data.size() + ")");
					fragment.countText.setVisibility(View.VISIBLE);
				} else {
					fragment.countText.setVisibility(View.GONE);
				}
				fragment.adapter.items = fragment.data;
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	public static FragmentActivity getFragmentActivity(
			RelationStrangerFragment fragment) {
		return fragment.activity;
	}

	public static ListView getListView(RelationStrangerFragment fragment) {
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
