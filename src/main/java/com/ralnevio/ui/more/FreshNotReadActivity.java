/*
 * Screen for editing the logged-in user's list of people whose moments are not received. On create
 * it reads the stored target ids from NotPushAndNotReadDao, turns each into a NeighborInfo through
 * BriefInfoDao, and shows them in a grid via PrivacyMemberAdapter. Ids returned by
 * ChoosePersonActivity are merged into the grid the same way. Submit compares the grid with the
 * stored ids and sends both lists to updatePrivacyLists on a background task. On success it
 * rewrites the local records to match the grid and closes the screen.
 */
package com.ralnevio.ui.more;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;

import unnamed.BriefInfoDao;
import unnamed.CommonUtils;
import unnamed.DialogFactory;
import unnamed.NotPushAndNotReadDao;
import unnamed.PrivacyDataHelper;
import unnamed.PrivacyMemberAdapter;
import unnamed.ToastUtil;

/**
 * 鲜事不接活动
 */
@SuppressLint("NewApi")
public class FreshNotReadActivity extends ChanceBaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Same object as this, set in onCreate. It serves as the context for the DAOs, dialogs and
	 * toasts.
	 */
	FreshNotReadActivity activity;

	/**
	 * 页头控件
	 */
	private TextView titleView;// 标题
	private ImageView headBackView;// 返回
	private ImageView headSubmitView;// 提交

	private GridView privacyGridView;
	private PrivacyMemberAdapter adapter = null;
	/**
	 * Contents of the grid. The adapter is built on this same list, so changes show up after
	 * notifyDataSetChanged.
	 */
	public ArrayList<NeighborInfo> neighbors = new ArrayList<NeighborInfo>();

	/**
	 * Rebuilt on each submit from the CIDs in the grid, as strings.
	 */
	private ArrayList<String> existingIds = new ArrayList<String>();

	/** 总uidlist */
	private ArrayList<String> allIds = new ArrayList<String>();

	/** 按钮控件 */
	private ImageButton addButton;
	private PrivacyDataHelper dataHelper = new PrivacyDataHelper(this);
	/**
	 * Logged-in user id, parsed in onCreate and used as the owner id in queryNotReadIds.
	 */
	private int selfId;
	private static String tag = "FreshNoPushedActivity";
	/**
	 * Static accessor that LoadNeighborsTask uses to reach the adapter.
	 */
	public static PrivacyMemberAdapter getAdapter(FreshNotReadActivity activity) {
		return activity.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_privacy);
		activity = this;

		selfId = Integer.valueOf(ChanceApplication.getLoginId());
		titleView = (TextView) findViewById(R.id.tv_layout_head_title);
		headBackView = (ImageView) findViewById(R.id.iv_layout_head_back);
		headSubmitView = (ImageView) findViewById(R.id.iv_layout_head_submit);

		privacyGridView = (GridView) findViewById(R.id.more_privacy_gridview);
		neighbors = new ArrayList<NeighborInfo>();
		privacyGridView.setAdapter(adapter);

		addButton = (ImageButton) findViewById(R.id.more_privacy_add);

		titleView.setText(R.string.more_privacy_events_nopushed);

		addButton.setOnClickListener(this);
		headBackView.setOnClickListener(this);
		headSubmitView.setOnClickListener(this);

		// The adapter wraps the neighbors list created just above, so the tasks below update the
		// grid by changing that list.
		adapter = new PrivacyMemberAdapter(activity, neighbors,
				privacyGridView, dataHelper);

		privacyGridView.setAdapter(adapter);

		/**
		 * 加载邻居数据
		 */

		LoadNeighborsTask task = new LoadNeighborsTask(queryNotReadIds());
		// The stored ids are queried on the UI thread; only their conversion to NeighborInfo runs
		// in the background.
		CommonUtils.executeTask(task);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		dataHelper = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode, not requestCode. Code 10 carries picked ids under "uidList",
		// which are loaded and merged like the initial list.
		switch (resultCode) {
		case 10:
			// 一次确定添加多个鲜事权限

			Bundle extras = data.getExtras();
			if (extras == null) {
				return;
			}
			ArrayList<String> uidList = extras.getStringArrayList("uidList");

			LoadNeighborsTask task = new LoadNeighborsTask(uidList);
			CommonUtils.executeTask(task);
			break;
		default:
			break;
		}
	}

	/**
	 * Converts id strings to NeighborInfo objects off the UI thread, then merges them into the
	 * grid without repeating a CID already shown.
	 */
	final class LoadNeighborsTask extends AsyncTask<Object, Integer, ArrayList<NeighborInfo>> {
		private FreshNotReadActivity outerActivity;
		private ArrayList<String> ids = new ArrayList<String>();

		public LoadNeighborsTask(ArrayList<String> ids) {
			super();
			this.outerActivity = FreshNotReadActivity.this;
			this.ids = ids;

		}

		@Override
		protected final ArrayList<NeighborInfo> doInBackground(Object... params) {
			return outerActivity.loadNeighborInfos(ids);
		}

		@Override
		protected final void onPostExecute(ArrayList<NeighborInfo> neighborInfos) {
	
			
			// A null or empty result adds nothing, but the adapter is still refreshed.
			if (neighborInfos != null && neighborInfos.size() > 0) {
				if (outerActivity.neighbors.size() == 0) {
					outerActivity.neighbors.addAll(neighborInfos);
				} else {
					// Removes each incoming item whose CID is already shown. j steps back after
					// each removal so the element shifted into that slot is also checked. Example:
					// shown CIDs 5 and 8 plus incoming 8 and 9 give 5, 8, 9. An empty grid takes
					// the whole list with no check.
					for (int i = 0; i < outerActivity.neighbors.size(); i++) {
						for (int j = 0; j < neighborInfos.size(); j++) {
							if (outerActivity.neighbors.get(i).getC_Brief_CID() == neighborInfos
									.get(j).getC_Brief_CID()) {
								neighborInfos.remove(j);
								j--;
							}
						}
					}
					outerActivity.neighbors.addAll(neighborInfos);
				}
			}
			getAdapter(
					outerActivity).notifyDataSetChanged();

			
		}
	}

	/**
	 * For each id, reads CID, nickname and sex from columns field1, field10 and field5 of the
	 * first matching row. Ids with no row are left out, so the result can be shorter than the
	 * input. An exception ends the loop and returns the items built so far, and null or empty
	 * input gives an empty list.
	 */
	public final ArrayList<NeighborInfo> loadNeighborInfos(ArrayList<String> ids) {

		ArrayList<NeighborInfo> neighborInfos = new ArrayList<NeighborInfo>();
		try {
			if (ids != null && ids.size() > 0) {
				for (int i = 0; i < ids.size(); i++) {
					String momentId = ids.get(i);
					NeighborInfo neighborInfo = new NeighborInfo();
					Cursor momentCursor = BriefInfoDao.queryById(activity,
							momentId);

					if (momentCursor != null && momentCursor.getCount() != 0) {
						momentCursor.moveToFirst();
						neighborInfo.setC_Brief_CID(momentCursor.getInt(momentCursor
								.getColumnIndex("field1")));
						neighborInfo.setC_Brief_NickName(momentCursor
								.getString(momentCursor
										.getColumnIndex("field10")));
						neighborInfo.setC_Brief_Sex(momentCursor.getInt(momentCursor
								.getColumnIndex("field5")));
						neighborInfos.add(neighborInfo);
						neighborInfo.getC_Brief_CID();

					}
					momentCursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return neighborInfos;
	}

	@Override
	public void onClick(View view) {
		if (headBackView == view) {
			finish();
		}
		// 添加
		else if (addButton == view) {
			Intent aboutIntent = new Intent(activity,
					ChoosePersonActivity.class);
			// The picker's reply is routed by its result code in onActivityResult, not by this
			// request code.
			startActivityForResult(aboutIntent, 10);

		}
		// 提交
		else if (headSubmitView == view) {
			
			// Stored ids no longer in the grid go into newIds. Example: stored 3, 4, 7 and grid 4,
			// 9 give existingIds 4, 9 and newIds 3, 7.
			ArrayList<String> newIds = new ArrayList<String>();
			
			existingIds = new ArrayList<String>();
			if(neighbors != null){
				for(int i = 0 ; i < neighbors.size() ; i++){
					existingIds.add(String.valueOf(neighbors.get(i).getC_Brief_CID()));
				}
			}
			
			
			// Same list object as existingIds, not a copy.
			ArrayList<String> existingIdscopy = existingIds;
			allIds  = queryNotReadIds();
			for (int i = 0; i < allIds.size(); i++) {
				if (!existingIdscopy.contains(allIds.get(i))) {
					newIds.add(allIds.get(i));
				}
			}

			SavePrivacyTask task = new SavePrivacyTask(activity, existingIdscopy,
					newIds);
			CommonUtils.executeTask(task);

		}

	}

	/**
	 * Sends the grid ids and the dropped ids to updatePrivacyLists in the background. On success
	 * it replaces the local records, shows a toast and finishes. On failure it shows a toast and
	 * keeps the screen open.
	 */
	final class SavePrivacyTask extends AsyncTask<Object, Integer, Boolean> {
		private FreshNotReadActivity outerActivity;
		private Dialog progressDialog = null;
		private Context context;
		private ArrayList<String> existingIds = new ArrayList<String>();
		private ArrayList<String> newIds = new ArrayList<String>();

		public SavePrivacyTask(Context context,
				ArrayList<String> existingIds, ArrayList<String> newIds) {
			super();
			outerActivity = FreshNotReadActivity.this;
			this.existingIds = existingIds;
			this.newIds = newIds;
			this.context = context;
			// The dialog is built in the constructor on the calling thread and shown in
			// onPreExecute.
			progressDialog = DialogFactory.createProgressDialog(context,
					context.getResources().getString(R.string.login_title_wait));
		}

		@Override
		protected final Boolean doInBackground(Object... params) {
			return saveSettings();

		}

		@Override
		protected final void onPostExecute(Boolean result) {
		
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result) {

				// 建立新的关系：删除自己的不可见关系，创建新的不可见列表
				NotPushAndNotReadDao.deleteRecord(activity, ChanceApplication
						.getLoginId(), 1,
						1);
				// After the delete, one record is saved per id left in the grid, using the same
				// two values 1 that the delete and queryNotReadIds use.
				for (int i = 0; i < existingIds.size(); i++) {
					
					NotPushAndNotReadMode nefeirelat = new NotPushAndNotReadMode();
					nefeirelat.setC_NotPushAndNotRead_Flag(1);
					nefeirelat
							.setC_NotPushAndNotRead_SelfID(ChanceApplication
									.getLoginId());
					nefeirelat.setC_NotPushAndNotRead_TargetID(Integer
							.valueOf(existingIds.get(i)));
					nefeirelat.setC_NotPushAndNotRead_Type(1);

					NotPushAndNotReadDao
							.saveRecord(activity, nefeirelat);
					
				}

				ToastUtil.makeTextRes(outerActivity.activity,
						R.string.diary_privacy_save_succsess,
						Toast.LENGTH_SHORT).show();

				outerActivity.finish();

			} else {
				ToastUtil
						.makeTextRes(outerActivity.activity,
								R.string.diary_privacy_save_fail,
								Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null) {
				progressDialog.show();
			}

		}

		/**
		 * Reads "freshAttention" from the per-user preferences, default true, and passes it along
		 * with existingIds and newIds. The other two list arguments get one shared empty list.
		 * Returns false if account info is null or the remote call throws.
		 */
		private boolean saveSettings() {

			boolean result = false;

			try {
				if (ChanceApplication.getAccountInfo() != null) {

					SharedPreferences preferences = outerActivity.activity
							.getSharedPreferences(String
									.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE);

					boolean attentionPublishEvents = preferences.getBoolean(
							"freshAttention", true);
					ArrayList<String> hideMomentsInterestNotPush = new ArrayList<String>();
					result = ChanceApplication.getAccountInfo().updatePrivacyLists(
							attentionPublishEvents, hideMomentsInterestNotPush,
							existingIds, hideMomentsInterestNotPush, newIds);
				}
			} catch (RemoteException re) {
				re.printStackTrace();
				result = false;
			}
			return result;
		}

	}

	/**
	 * 查询不接收鲜事的用户id
	 */
	private ArrayList<String> queryNotReadIds() {
		// Collects column field2 of every row for this user and the two values 1, in cursor order.
		// An empty cursor gives an empty list.
		ArrayList<String> arrayList = new ArrayList<String>();
		Cursor c = NotPushAndNotReadDao.queryRecord(activity, selfId, 1, 1);
		c.moveToFirst();

		for (int i = 0; i < c.getCount(); i++) {

			arrayList.add(c.getString(c
					.getColumnIndex("field2")));
			c.moveToNext();
		}
		c.close();
		return arrayList;
	}



}
