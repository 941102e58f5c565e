/*
 * Lists the user's starred diaries and pages them in with LoadDiariesTask. Each run fetches up to
 * 10 records after lastDbId on a background thread and caches a DiaryItem for each in DiaryCache
 * under a "CID-DiaryID" key. Back on the UI thread, it appends those keys both to selectedKeys and
 * to the adapter. selectedKeys is the shared key list read by the adapter snapshot, RemoveReceiver
 * and refreshFooter. A broadcast with action com.ralnevio.ui.diary.recv removes one key from that
 * list. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ralnevio.ui.diary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.MeasureListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddFriendAdapter;
import unnamed.CciService;
import unnamed.CollectionAddClickListener;
import unnamed.CollectionDiaryHandler;
import unnamed.CommonUtils;
import unnamed.DiaryCache;
import unnamed.DiaryItem;
import unnamed.ListSnapshot;
import unnamed.DiaryListMenuAdapter;
import unnamed.LengthPrefixCodec;
import unnamed.PhotoSelectionListener;

public class CollectionDiaryActivity extends ChanceBaseActivity
		implements
			View.OnClickListener {
	public CollectionDiaryActivity activity;
	private MeasureListView listView;
	public Dialog loadingDialog = null;

	private ArrayList<String> selectedKeys = new ArrayList<String>();// 收藏日记的缓存key
	private ArrayList<String> diaryIds = new ArrayList<String>();
	private boolean isFirstLoad = true;
	private DiaryListMenuAdapter adapter;
	private CciService appInstance;
	private CollectionDiaryHandler adapterListener;
	/**
	 * Created with the activity so that one instance is both registered in onCreate and
	 * unregistered in onDestroy; unregistering an instance that was never registered throws.
	 */
	private RemoveReceiver receiver = new RemoveReceiver();

	/**
	 * Removes the first selected key equal to the "identify" extra and pushes the shortened list
	 * to the adapter. The break right after remove keeps the index loop valid. A broadcast
	 * without extras is ignored.
	 */
	final class RemoveReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			bundle.getInt("type");
			String identify = bundle.getString("identify");
			for (int i = 0; i < getSelectedKeys(
					CollectionDiaryActivity.this)
					.size(); i++) {
				if (getSelectedKeys(
						CollectionDiaryActivity.this)
									.get(i).equals(identify)) {
					getSelectedKeys(
							CollectionDiaryActivity.this)
									.remove(i);
					getDiaryAdapter(CollectionDiaryActivity.this)
									.setDiaries(ListSnapshot.Builder.of(getSelectedKeys(CollectionDiaryActivity.this)));
					break;
				}
			}

		}

	}

	/**
	 * Hands out the activity's own list, not a copy, so changes made through it are what
	 * refreshFooter and later snapshots see.
	 */
	public static ArrayList getSelectedKeys(CollectionDiaryActivity activity) {
		return activity.selectedKeys;
	}

	/**
	 * Null until onCreate has built the adapter.
	 */
	public static DiaryListMenuAdapter getDiaryAdapter(CollectionDiaryActivity activity) {
		return activity.adapter;
	}

	private ArrayList<DiaryCommentMode> comments = new ArrayList<DiaryCommentMode>();

	public CollectionDiaryActivity() {
		// Built in the constructor, before onCreate, so the handler already exists when onCreate
		// passes it to the adapter.
		adapterListener = new CollectionDiaryHandler(this);
	}

	private ImageView closeButton;
	private View footerView;
	private ImageView emptyIcon;
	/**
	 * Paging cursor: 0 before the first load, then the DbID of the last record fetched, which is
	 * passed to the next load.
	 */
	private int lastDbId = 0;
	private String sourceTag = "PersonDiaryActivity";

	/**
	 * Refreshes the list and hides the footer once no keys remain; only LoadDiariesTask makes the
	 * footer visible again.
	 */
	public static void refreshFooter(CollectionDiaryActivity activity) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		if (activity.selectedKeys.size() == 0) {
			activity.footerView.setVisibility(View.INVISIBLE);
		}
	}
	private TextView titleView;

	public final class LoadDiariesTask extends AsyncTask {
		/**
		 * outer is always the enclosing activity; activity is the instance passed in and is used
		 * only for the praise lookup.
		 */
		private CollectionDiaryActivity outer;
		private Dialog progress = null;
		private CollectionDiaryActivity activity;

		public LoadDiariesTask(CollectionDiaryActivity act) {
			this.outer = CollectionDiaryActivity.this;
			activity = act;
		}

		@Override
		protected final void onPreExecute() {
			// Relies on outer.activity, which onCreate sets before it starts this task.
			progress = AddFriendAdapter.ViewHolder.createDialog(outer.activity,outer.activity.getResources().getString(R.string.loading_comments));
			progress.setCancelable(true);
			progress.show();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadDiaryKeys();
		}

		private ArrayList<String> loadDiaryKeys() {
			ArrayList<String> keys = new ArrayList<String>();
			try {
				List<DiaryAndCommentMode> datas = ChanceApplication.getAccountInfo()
						.getDiaryAndComments(outer.lastDbId, 10);
				if (datas != null && datas.size() > 0) {
					// Advances the cursor before the page is processed; for example, a page ending
					// at DbID 57 makes the next call pass 57.
					outer.lastDbId = datas.get(datas.size() - 1).getDbID();
					for (int i = 0; i < datas.size(); i++) {
						DiaryAndCommentMode _mode = datas.get(i);
						String picURLs = _mode.getDiary()
								.getC_Diary_DiaryPicURL();
						String parentIDs = _mode.getDiary()
								.getC_Diary_DiaryParID();
						DiaryItem d = new DiaryItem();
						d.cachedDiary = _mode;
						d.pictures = LengthPrefixCodec.parseSegments(picURLs);
						d.parIds = LengthPrefixCodec.parseSegments(parentIDs);
						d.praised = PhotoSelectionListener.isRecorded(activity,
								ChanceApplication.getLoginId(),
								_mode.getDiary().getC_Diary_DiaryID(),
								_mode.getDiary().getC_Diary_CID());

						// Key format is CID-DiaryID, so CID 7 and diary 42 give "7-42"; this is
						// the value the receiver's identify extra is compared against.
						String key = _mode.getDiary().getC_Diary_CID() + "-"
								+ _mode.getDiary().getC_Diary_DiaryID();
						keys.add(key);
						// The cache is written from this background thread, so each put holds the
						// cache's lock.
						synchronized (DiaryCache.getInstance().lock) {
							DiaryCache.cache.put(key, d);
						}
					}
				}
			} catch (Exception e) {

			}
			// Any exception ends the loop early, and the keys gathered up to that point are still
			// returned, possibly none.
			return keys;
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Runs on the UI thread, so selectedKeys, the adapter and the footer are changed here
			// without a lock.
			ArrayList<String> keys = (ArrayList<String>) result;
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			if (getSelectedKeys(CollectionDiaryActivity.this) != null) {
				getSelectedKeys(CollectionDiaryActivity.this).addAll(keys);
				// The new page goes both into the shared key list and into the adapter's own data.
				getDiaryAdapter(CollectionDiaryActivity.this).addDiaries((ListSnapshot.Builder.of(keys)));
			}
			// The footer shows only after a non-empty page, and an empty page hides it.
			if (keys.size() > 0) {
				outer.footerView.setVisibility(View.VISIBLE);
			} else {
				outer.footerView.setVisibility(View.INVISIBLE);
			}
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_diary);
		activity = this;
		appInstance = ChanceApplication.getAccountInfo();
		titleView = (TextView) findViewById(R.id.diary_title);
		closeButton = (ImageView) findViewById(R.id.closeButton);
		emptyIcon = (ImageView) findViewById(R.id.empty_diary_icon);
		listView = (MeasureListView) findViewById(R.id.diary_list);
		footerView = LayoutInflater.from(activity)
				.inflate(R.layout.diary_add_footer, null);

		closeButton.setOnClickListener(this);
		emptyIcon.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.stared);

		loadingDialog = AddFriendAdapter.ViewHolder.createDialog(activity, activity.getResources().getString(R.string.loading_data));
		adapter = new DiaryListMenuAdapter(activity,ListSnapshot.Builder.of(selectedKeys), listView, adapterListener);
		footerView.setVisibility(View.INVISIBLE);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		IntentFilter filter = new IntentFilter(
				"com.ralnevio.ui.diary.recv");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
		// The first page loads as soon as the views, the adapter and the receiver are ready.
		CommonUtils.executeTask(new LoadDiariesTask(activity));
		footerView.setOnClickListener(new CollectionAddClickListener(this));  
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back finishes the activity and still passes the key on to the default handling.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		if (view == closeButton) {
			finish();
		}

	}
}
