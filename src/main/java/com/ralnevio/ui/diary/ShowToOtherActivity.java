/*
 * Lets the user build a list of neighbors for a diary privacy setting and send their IDs back to
 * the caller. The add button opens ChoosePersonActivity. When that screen returns result code 10
 * with a "uidList" extra, LoadNeighborsTask resolves each ID to a NeighborInfo through NeighborDb
 * off the UI thread. It then swaps the contents of neighbors under a static lock and posts message
 * 1 to the static handler. Submit turns neighbors back into ID strings and ends the screen with
 * result code 1 under the same "uidList" key; the title comes from the privacy type extra of the
 * starting intent.
 */
package com.ralnevio.ui.diary;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.more.ChoosePersonActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.NeighborDb;
import unnamed.PrivacyMemberAdapter;
import unnamed.ShowToOtherHandler;

public class ShowToOtherActivity extends ChanceBaseActivity implements OnClickListener {
	private static String tag = ShowToOtherActivity.class.getSimpleName();
	private ShowToOtherActivity context;
	private ImageView backView;
	private TextView titleView;
	private ImageView submitView;
	public GridView gridView;
	private ImageButton addButton;
	private PrivacyMemberAdapter adapter = null;
	/**
	 * Static, so the last instance to run onCreate owns it; LoadNeighborsTask posts its refresh
	 * through this field rather than through mainHandler.
	 */
	public static ShowToOtherHandler handler = null;
	private ShowToOtherHandler mainHandler = new ShowToOtherHandler(this);
	// 用来存放批量数据
	public ArrayList<NeighborInfo> neighbors = new ArrayList<NeighborInfo>();

	/**
	 * Holds the ID strings sent back on submit; it is still empty when onCreate builds the first
	 * list.
	 */
	private ArrayList<String> uidList = new ArrayList<String>();

	private int privacyType;

	// get tag
	public static String getTag() {
		return tag;
	}

	// get adapter
	public static PrivacyMemberAdapter getAdapter(ShowToOtherActivity context) {
		return context.adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_privacy);
		this.context = ShowToOtherActivity.this;

		titleView = (TextView) this.findViewById(R.id.tv_layout_head_title);
		backView = (ImageView) this.findViewById(R.id.iv_layout_head_back);
		submitView = (ImageView) this.findViewById(R.id.iv_layout_head_submit);
		gridView = (GridView) this.findViewById(R.id.more_privacy_gridview);
		addButton = (ImageButton) this.findViewById(R.id.more_privacy_add);
		addButton.setOnClickListener(this);

		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);

		// Published before the adapter is built so the adapter and LoadNeighborsTask use the same
		// handler.
		handler = mainHandler;
		
		// uidList is empty here, so the grid starts with no members; entries only arrive through
		// the add flow.
		neighbors= buildNeighborList(uidList);
		adapter = new PrivacyMemberAdapter(this.context, neighbors, gridView, handler);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle bundle = this.getIntent().getExtras();
		privacyType = bundle.getInt(AppConstants.KEY_PRIVACY_TYPE);
		// Only 166 and 167 set a title; any other type leaves the layout's default text.
		switch (privacyType) {
		case 166:
			titleView.setText(R.string.dairy_privacy_no_show);
			break;
		case 167:
			titleView.setText(R.string.dairy_privacy_only_show);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断返回的码
		switch (resultCode) {
		// Matches on the result code the chooser sets, not on request code 10 passed in onClick.
		case 10:
			Bundle bundle = data.getExtras();//得到传过来的bundle
			// 写一个空的判断,防止异常造成的程序卡死
			if (bundle == null) {
				return;
			}

			// The load replaces neighbors later on the UI thread, so neighbors read right after
			// this call still holds the old entries.
			ArrayList<String> uidList = bundle.getStringArrayList("uidList");// 读出bundle中的数据
			//开启异步
			CommonUtils.executeTask(new LoadNeighborsTask(uidList));
			int size = neighbors.size();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (this.addButton == v) {
			Intent intent = new Intent(this, ChoosePersonActivity.class);
			startActivityForResult(intent, 10);
		}
		if (this.backView == v) {
			ShowToOtherActivity.this.finish();
		}
		if (this.submitView == v) {
			// Cleared first so the result reflects only the members currently in the grid.
			uidList.clear();
			for (int i = 0, size = neighbors.size(); i < size; i++) {
				// Example: neighbors with CIDs 5 and 12 give uidList ["5", "12"].
				uidList.add(String.valueOf(neighbors.get(i).getC_Brief_CID()));
			}

			Intent intent = new Intent();
			intent.putStringArrayListExtra("uidList", uidList);
			// Result code 1 is the code for which SinDiaryPrivacyDetailActivity reads the
			// "uidList" extra.
			setResult(1, intent);
			ShowToOtherActivity.this.finish();
		}
	}

	/**
	 * Runs one NeighborDb query per ID and keeps the first row's "field10" column as nickname. IDs
	 * with no row are dropped, so ["5", "9"] with only 5 stored yields one entry with CID 5. It
	 * runs on the UI thread in onCreate and in the background from LoadNeighborsTask.
	 */
	private ArrayList buildNeighborList(ArrayList<String> uidList) {
		ArrayList<NeighborInfo> nList = new ArrayList<NeighborInfo>();
		for (int pos = 0; pos < uidList.size(); pos++) {
			Cursor cursor = NeighborDb.queryByUid(this.context, uidList.get(pos));
			if (cursor == null || cursor.getCount() == 0) {
			} else {
				cursor.moveToFirst();
				NeighborInfo neighborInfo = new NeighborInfo();
				// An ID that is not a decimal integer makes Integer.valueOf throw
				// NumberFormatException, which ends the whole build.
				neighborInfo.setC_Brief_CID(Integer.valueOf(uidList.get(pos)));
				neighborInfo.setC_Brief_NickName(cursor.getString(cursor.getColumnIndex("field10")));
				nList.add(neighborInfo);
			}
			// Closed on both the empty and filled paths so no cursor stays open across iterations.
			if (cursor != null) {
				cursor.close();
			}
		}
		return nList;
	}

	/**
	 * Carries the chooser's IDs into doInBackground, where the database queries run, and applies
	 * the result in onPostExecute on the UI thread.
	 */
	final class LoadNeighborsTask extends AsyncTask {

		private ArrayList<String> uids = new ArrayList<String>();

		public LoadNeighborsTask(ArrayList<String> uidList) {
			uids = uidList;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return buildNeighborList(uids);
		}

		@Override
		protected final void onPostExecute(Object result) {
			List<NeighborInfo> neighborList = (List<NeighborInfo>) result;

			// The list is refilled in place rather than reassigned, so the object handed to the
			// adapter in onCreate stays the one that changes; message 1 then asks the handler to
			// refresh.
			synchronized (lock) {
				neighbors.clear();
				neighbors.addAll(neighborList);
			}
			// 通知handler，更新
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * Static, so one lock is shared by every instance of this activity.
	 */
	private static final Object lock = new Object();
}
