/*
 * Shows a grid of the people the logged-in user has meet memories with. Each onResume starts
 * LoadMeetsTask. Under a lock shared by the class, the task first syncs notices from the account
 * service into local storage. It then reads this user's rows from the local provider, ordered by
 * field4 descending, and builds one MeetItem per distinct marked id. onPostExecute hands the list
 * to MeetGridAdapter or shows the empty layout. The loading dialog is shown only until the first
 * load finishes, because any finished load clears showLoading.
 */
package com.ralnevio.ui.msg;

import android.app.Dialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.bangbang.GridViewWithHeaderAndFooter;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddFriendAdapter;
import unnamed.CciService;
import unnamed.CommonUtils;
import unnamed.LoveMarkRepository;
import unnamed.MarkStatsReporter;
import unnamed.MeetCloseClickListener;
import unnamed.MeetGridAdapter;
import unnamed.MeetItem;
import unnamed.DiaryCommentUris;

public class MeetActivity extends ChanceBaseActivity {

	/**
	 * Static, so the notice sync never runs twice at once, even across instances or overlapping
	 * tasks.
	 */
	private static Object LOCK = new Object();
	private ImageView footerView;
	private MeetActivity activity;
	private TextView titleView;
	private LoadMeetsTask loadTask = null;
	private int targetId;
	private ImageView addButton;
	Dialog loadingDialog;
	GridViewWithHeaderAndFooter gridView;
	LinearLayout emptyLayout;
	private MeetGridAdapter adapter;
	private List<MeetItem> meetList;
	/**
	 * True until the first load completes; later resumes reload without showing the dialog.
	 */
	boolean showLoading = true;

	/**
	 * An inner class rather than a static one, so it can read and set the activity's
	 * package-private fields directly.
	 */
	final class LoadMeetsTask extends
			AsyncTask<Object, Integer, ArrayList<MeetItem>> {

		private MeetActivity activity;

		private LoadMeetsTask() {
			this.activity = MeetActivity.this;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected ArrayList<MeetItem> doInBackground(Object... params) {
			return loadMeets();
		}

		@Override
		protected void onPostExecute(ArrayList<MeetItem> result) {

			activity.showLoading = false;
			
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			
			if (activity.adapter != null) {
				
				// Only a non-empty result replaces the adapter's items. A null or empty result
				// leaves the old items and sets the empty view.
				if (result != null && result.size() > 0) {
					activity.meetList = result;
					activity.adapter.items = activity.meetList;
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.gridView.setEmptyView(activity.emptyLayout);
				}
			} else {
				activity.gridView.setEmptyView(activity.emptyLayout);
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			activity.loadingDialog = AddFriendAdapter.ViewHolder.createDialog(activity.activity, activity.getResources().getString(R.string.pmt_loading));
			activity.loadingDialog.setCanceledOnTouchOutside(true);
			if (activity.showLoading) {
				activity.loadingDialog.show();
			}
		}

		private ArrayList<MeetItem> loadMeets() {

			// With no account service the task returns null, and onPostExecute shows the empty
			// layout.
			CciService meetService = ChanceApplication.getAccountInfo();

			if (meetService == null) {
				return null;
			}

			// A failed sync is logged and ignored, so already cached rows are still read below.
			try {
				synchronized (LOCK) {
					ArrayList<MeetMemoryMode> memories = ChanceApplication
							.getAccountInfo().getNotices();
					MarkStatsReporter.cacheMemories(activity.activity,
							memories, activity.targetId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			MeetActivity ctx = activity.activity;
			int selfId = activity.targetId;
			ArrayList<Integer> ids = new ArrayList<>();
			List<Integer> markedIds = LoveMarkRepository.queryMarkedIds(ctx,
					selfId);
			ArrayList<MeetItem> datas = new ArrayList<>();
			StringBuilder builder = new StringBuilder();
			// Filters by the logged-in user's id, which is joined into the selection string.
			builder.append("field1 = " + selfId);

			Cursor tmpCursor = ctx.getContentResolver().query(
					DiaryCommentUris.uri20, null, builder.toString(), null,
					"field4 desc ");
			if (tmpCursor != null && tmpCursor.moveToFirst()) {
				do {
					int markedId = tmpCursor.getInt(tmpCursor
							.getColumnIndex("field3"));
					// Each id is kept once, in the order it first appears in the cursor, and only
					// if it is marked. For example, field3 values 7, 3, 7, 9 with marked ids {3,
					// 7} give [7, 3].
					if (!ids.contains(markedId) && markedIds.contains(markedId))
						ids.add(markedId);
				} while (tmpCursor.moveToNext());
			}

			if (tmpCursor != null) {
				tmpCursor.close();
			}

			for (int i = 0; i < ids.size(); i++) {
				int userId = ids.get(i);
				List<MeetMemoryMode> memories = MarkStatsReporter
						.loadMeetMemories(ctx, selfId, userId);
				// Relies on loadMeetMemories returning at least one entry for every id found
				// above. Entry 0 supplies the name and relation.
				MeetMemoryMode latestMeet = memories.get(0);
				MeetItem item = new MeetItem();
				item.userId = userId;
				// age holds the number of memories with this user.
				item.age = memories.size();
				String nickname = latestMeet.getAddr();
				// A null or empty value falls back to the "anonymous" string.
				if (nickname == null || nickname.equals("")) {
					nickname = activity.getResources().getString(R.string.anonymous);
				}
				item.nickname = nickname;
				item.kind = latestMeet.getRelation();
				item.unreadCount = MarkStatsReporter.countUnread(ctx, selfId,
						userId);
				datas.add(item);
			}

			return datas;
		}
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		this.setContentView(R.layout.activity_meet);
		this.targetId = ChanceApplication.getLoginId();
		this.activity = this;
		// The back button closes the screen through MeetCloseClickListener, and the save slot is
		// hidden.
		this.addButton = (ImageView) findViewById(R.id.back);
		this.footerView = (ImageView) findViewById(R.id.save);
		this.titleView = (TextView) findViewById(R.id.addr);
		this.gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.meet_grid_view);
		this.emptyLayout = (LinearLayout) findViewById(R.id.layout_next_meet_empty);
		this.adapter = new MeetGridAdapter(activity, meetList, gridView);
		this.gridView.setAdapter(adapter);
		this.addButton.setOnClickListener(new MeetCloseClickListener(this));
		this.footerView.setVisibility(View.INVISIBLE);
		this.titleView.setText(R.string.pmt_title_next_meet);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new load starts on every resume, so returning to the screen refreshes the grid.
		loadTask = new LoadMeetsTask();
		CommonUtils.executeTask(loadTask);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the latest load and closes its dialog if it is still showing.
		CommonUtils.cancelTask(loadTask);
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

}
