/*
 * Edits a per-user list of neighbors that is kept as NotPushAndNotReadDao records with flag 0 and
 * type 1 and shown in a grid. On create, queryUids reads the stored target ids, and
 * LoadNeighborsTask turns them into NeighborInfo records off the main thread and merges them into
 * the neighbors list that the adapter displays. Ids picked in ChoosePersonActivity go through the
 * same merge. On confirm, the grid's ids and the stored ids no longer shown go to
 * SaveAttentionTask, which calls the account service and, on success, rewrites the local records
 * and closes the screen.
 */
package com.ralnevio.ui.more;

import unnamed.AddFriendAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.NotPushAndNotReadMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.FreshNotAllowHandler;
import unnamed.NeighborInfoDao;
import unnamed.NotPushAndNotReadDao;
import unnamed.PrivacyMemberAdapter;

//智信圈
@SuppressLint("NewApi")
public class FreshNotAllowActivity extends ChanceBaseActivity implements android.view.View.OnClickListener {
	@SuppressWarnings("unused")
	private static String TAG = "FreshNoPushActivity";

	private TextView titleView;
	private ImageView backButton;
	private ImageView confirmButton;
	private GridView memberGrid;
	private ImageButton addButton;
	private PrivacyMemberAdapter adapter = null;
	/**
	 * Rebuilt on each confirm click from every CID shown in the grid, as strings; the save task
	 * holds on to this same list.
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();
	FreshNotAllowActivity activity;
	private int userId;

	public static PrivacyMemberAdapter getAdapter(FreshNotAllowActivity activity) {
		return activity.adapter;
	}

	// 本地已存在的
	public ArrayList<NeighborInfo> neighbors = new ArrayList<NeighborInfo>();

	/**
	 * Handler bound to this activity and passed to the adapter built in onCreate.
	 */
	private FreshNotAllowHandler callback = new FreshNotAllowHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.privacy_member_layout);
		activity = this;
		userId = Integer.valueOf(ChanceApplication.getLoginId());
		titleView = (TextView) findViewById(R.id.titleView);
		backButton = (ImageView) findViewById(R.id.backButton);
		confirmButton = (ImageView) findViewById(R.id.rightIcon);
		memberGrid = (GridView) findViewById(R.id.memberGrid);
		addButton = (ImageButton) findViewById(R.id.addButton);
		titleView.setText(R.string.freshwithoutpush);
		// A fresh list is assigned before the adapter is built, so the adapter and both load paths
		// share this one list object; adding to it and then calling notifyDataSetChanged is how
		// new entries appear.
		neighbors = new ArrayList<NeighborInfo>();
		memberGrid.setAdapter(adapter);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		adapter = new PrivacyMemberAdapter(activity, neighbors, memberGrid, callback);

		memberGrid.setAdapter(adapter);
		// 同步task
		LoadNeighborsTask loadNeighborsTask = new LoadNeighborsTask(queryUids());
		CommonUtils.executeTask(loadNeighborsTask);
	}

	/**
	 * Looks up NeighborInfo records for a list of ids off the main thread, then merges them into
	 * the shared neighbors list on the main thread.
	 */
	final class LoadNeighborsTask extends AsyncTask {

		private FreshNotAllowActivity activity;

		private ArrayList<String> uids = new ArrayList<String>();

		public LoadNeighborsTask(ArrayList<String> uids) {
			activity = FreshNotAllowActivity.this;
			this.uids = uids;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			ArrayList<NeighborInfo> retNeis = activity.loadNeighbors(uids);
			return retNeis;
		}

		@Override
		protected final void onPostExecute(Object result) {
			List<NeighborInfo> retNeis = (List<NeighborInfo>) result;
			if (retNeis != null && retNeis.size() > 0) {
				if (activity.neighbors.size() == 0) {
					activity.neighbors.addAll((ArrayList<NeighborInfo>) retNeis);
				} else {// list中含有邻居
					// Drops every result whose CID is already shown; j is stepped back after a
					// removal because the next element shifts into slot j. Example: shown CIDs 3
					// and 5, results 5 and 7: 5 is removed and 7 appended, giving 3, 5, 7.
					for (int i = 0; i < activity.neighbors.size(); i++) {
						for (int j = 0; j < retNeis.size(); j++) {
							if (activity.neighbors.get(i).getC_Brief_CID() == retNeis.get(j).getC_Brief_CID()) {
								retNeis.remove(j);
								j--;
							}
						}
					}
					activity.neighbors.addAll((ArrayList<NeighborInfo>) retNeis);
				}
			}
			getAdapter(activity).notifyDataSetChanged();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		callback = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10 is the request code used when starting ChoosePersonActivity, and here it is matched
		// against the result code; the picked ids come back under the uidList extra and take the
		// same load-and-merge path as startup.
		if (resultCode == 10) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			ArrayList<String> uidList = bundle.getStringArrayList("uidList");
			LoadNeighborsTask loadNeighborsTask = new LoadNeighborsTask(uidList);
			CommonUtils.executeTask(loadNeighborsTask);
		}
	}

	/**
	 * Called from LoadNeighborsTask's background thread. Ids with no local record are skipped, and
	 * a null or empty list gives an empty result; an exception ends the loop but keeps the records
	 * found before it.
	 */
	public final ArrayList<NeighborInfo> loadNeighbors(ArrayList<String> cids) {
		ArrayList<NeighborInfo> neis = new ArrayList<NeighborInfo>();
		String cid;
		int c_id;
		if (cids != null && cids.size() > 0) {
			NeighborInfo nei;
			try {
				for (int i = 0; i < cids.size(); i++) {
					cid = cids.get(i);
					nei = NeighborInfoDao.queryByCid(activity, cid);
					if (nei != null) {
						neis.add(nei);
						c_id = nei.getC_Brief_CID();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return neis;
	}

	private ArrayList<String> allIds = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			this.finish();
		} else if (addButton == v) {
			Intent intent = new Intent(activity, ChoosePersonActivity.class);
			this.startActivityForResult(intent, 10);
		} else if (confirmButton == v) {
			// Ids that were stored before but are no longer in the grid become cancelIds. Example:
			// grid CIDs 3 and 7 with stored ids 3 and 5 give selectedIds 3, 7 and cancelIds 5.
			ArrayList<String> cancelIds = new ArrayList<String>();
			selectedIds = new ArrayList<String>();
			if (neighbors != null) {
				for (int i = 0; i < neighbors.size(); i++) {
					selectedIds.add(String.valueOf(neighbors.get(i).getC_Brief_CID()));
				}
			}
			allIds = queryUids();
			for (int i = 0; i < allIds.size(); i++) {
				if (!selectedIds.contains(allIds.get(i))) {
					cancelIds.add(allIds.get(i));
				}
			}
			SaveAttentionTask saveAttentionTask = new SaveAttentionTask(activity, selectedIds, cancelIds);
			CommonUtils.executeTask(saveAttentionTask);

		}
	}

	/**
	 * Reads the field2 column of each record stored for this user with the arguments 0 and 1, the
	 * same flag and type values the save task writes. An empty cursor gives an empty list, since
	 * the loop runs getCount times.
	 */
	private ArrayList<String> queryUids() {
		ArrayList<String> uids = new ArrayList<String>();
		// 获得之前都没屏蔽的
		Cursor normalCursor = NotPushAndNotReadDao.queryRecord(activity, userId, 0, 1);
		normalCursor.moveToFirst();
		for (int i = 0; i < normalCursor.getCount(); i++) {
			uids.add(normalCursor.getString(normalCursor.getColumnIndex("field2")));
			normalCursor.moveToNext();
		}
		normalCursor.close();
		return uids;
	}

	/**
	 * Sends the kept and dropped id lists to the account service behind a progress dialog, and
	 * replaces the local records only after the call succeeds.
	 */
	final class SaveAttentionTask extends AsyncTask {

		private FreshNotAllowActivity outerActivity;
		private Dialog progressDialog = null;
		private ArrayList<String> selectedIds;
		private ArrayList<String> newIds;
		private Context context;

		/**
		 * The third argument is stored in newIds; onClick passes its cancelIds here.
		 */
		public SaveAttentionTask(Context context, ArrayList<String> selectedIds, ArrayList<String> allIds) {
			outerActivity = FreshNotAllowActivity.this;
			this.newIds = allIds;
			this.selectedIds = selectedIds;
			this.context = context;
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(context,
					context.getResources().getString(R.string.commit_tip));
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			Boolean success = syncAttention();
			return success;
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (success) {// 成功，删除数据库这些uid数据
				// Deletes every flag 0, type 1 record for this user, then writes one record per
				// kept id, so the local store ends up matching the grid. Each id string must parse
				// as an integer.
				NotPushAndNotReadDao.deleteRecord(activity, ChanceApplication.getLoginId(), 0, 1);
				// 重新保存
				for (int i = 0; i < selectedIds.size(); i++) {
					NotPushAndNotReadMode model = new NotPushAndNotReadMode();
					model.setC_NotPushAndNotRead_Flag(0);
					model.setC_NotPushAndNotRead_SelfID(ChanceApplication.getLoginId());
					model.setC_NotPushAndNotRead_TargetID(Integer.valueOf(selectedIds.get(i)));
					model.setC_NotPushAndNotRead_Type(1);
					NotPushAndNotReadDao.saveRecord(activity, model);
				}
				CustomToast.makeToast(activity, R.string.settingSuccess, Toast.LENGTH_SHORT).show();
				outerActivity.finish();
			} else {
				CustomToast.makeToast(activity, R.string.settingFailed, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Returns false without making a call when there is no account info, and also on
		 * RemoteException. The switch value comes from the per-user preference key freshAttention
		 * and defaults to true; both remaining list arguments get the same empty list.
		 */
		private Boolean syncAttention() {

			boolean success = false;
			try {
				if (ChanceApplication.getAccountInfo() != null) {
					boolean 智信圈开关 = activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()),
							Context.MODE_PRIVATE).getBoolean("freshAttention", true);
					ArrayList<String> emptyIds = new ArrayList<String>();
					success = ChanceApplication.getAccountInfo().updateAttention(智信圈开关, selectedIds,
							emptyIds, newIds, emptyIds);
				}

			}
			catch (RemoteException e) {
				e.printStackTrace();
				success = false;
			}
			return success;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null)
				progressDialog.show();
		}

	}

}
