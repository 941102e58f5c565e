/*
 * Lists rows for the logged-in user under the add-friend title, read from a content provider and
 * paged on scroll. Each onResume runs RefreshFriendsTask, which reads the newest 20 rows on a
 * background thread and replaces the shared friends list. When the list comes to rest at its last
 * row, LoadMoreScrollListener starts LoadMoreFriendsTask, which reads 20 rows whose field1 is
 * below the last shown recordId and appends them. Both tasks mark each row through MessageStore2
 * and set hasMore, which gates further paging. The static instance field holds this activity's
 * handler from onResume until onDestroy.
 */
package com.ralnevio.ui.msg;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddFriendAdapter;
import unnamed.AddFriendCancelListener;
import unnamed.AddFriendCloseListener;
import unnamed.AddFriendConfirmListener;
import unnamed.AddFriendHandler;
import unnamed.AddFriendLongClickListener;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DiaryCommentUris;
import unnamed.FriendAddThread;
import unnamed.MessageStore2;

public class AddFriendActivity extends ChanceBaseActivity {

	private TextView titleView;
	private ImageView backButton;
	private ImageView hiddenIcon;
	private AddFriendAdapter friendAdapter;
	private CircleImageLoader friendController;
	private ListView listView;
	public int recvId;
	private int userId;
	private CharSequence[] menuTitles;
	private String tag5 = AddFriendActivity.class.getSimpleName();
	private ArrayList<FriendItem> friends = new ArrayList<FriendItem>();
	public AddFriendActivity self = null;
	public static AddFriendHandler instance = null;
	MessageStore2 relationHelper = null;
	private AddFriendHandler handler = null;
	private boolean hasMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriend);
		this.self = this;
		this.friendController = CircleImageLoader.getInstance(self);
		// The extra is read through toString and then parsed, so any stored type whose text is a
		// decimal int works. A missing extras bundle or key, or non-numeric text, makes onCreate
		// throw here.
		this.recvId = Integer
				.valueOf(getIntent().getExtras().get("RecvID").toString());
		this.userId = Integer
				.valueOf(ChanceApplication.getLoginId());
		this.backButton = ((ImageView) findViewById(R.id.back_button));
		this.hiddenIcon = ((ImageView) findViewById(R.id.right_button));
		this.titleView = ((TextView) findViewById(R.id.home_title));
		this.listView = ((ListView) findViewById(R.id.msg_list));
		this.titleView.setText(R.string.text_msg_addfriend);
		this.hiddenIcon.setVisibility(View.INVISIBLE);
		relationHelper = new MessageStore2(self);
		menuTitles = new CharSequence[] { getResources().getString(
				R.string.text_comment_noticedelete) };
		new FriendAddThread(this).start();
		// The adapter is built over friends, the same list the two tasks clear and extend, so each
		// task calls notifyDataSetChanged after changing it.
		friendAdapter = new AddFriendAdapter(self, friends, listView);
		listView.setAdapter(friendAdapter);
		listView.setOnScrollListener(new LoadMoreScrollListener());
		backButton.setOnClickListener(new AddFriendCloseListener(this));
		listView.setOnItemLongClickListener(new AddFriendLongClickListener(this));
		// the flag is looked up by name, it is missing on some platform versions
		try {
			// A failed lookup is swallowed, and the window keeps its default flags.
			getWindow().addFlags(WindowManager.LayoutParams.class.getField(
					"FLAG_NEEDS_MENU_KEY").getInt(null));
		} catch (NoSuchFieldException exception) {
		} catch (IllegalAccessException accessException) {
		}
	}
	
	/**
	 * onScroll only records whether the last row is on screen; the load decision waits until
	 * scrolling stops, so a fling past the end starts one load, not one per frame.
	 */
	final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
		private int scrollPosition = 0;
		private boolean atEnd;
		private AddFriendActivity activity = AddFriendActivity.this;

		public final void onScroll(AbsListView view, int first,
				int visibleCount, int total) {
			// Example: first 10 and visibleCount 6 give lastPosition 16, so with total 16 atEnd
			// becomes true. Scrolling back to first 0 clears it, unless every row fits on screen,
			// in which case the second check sets it again at once.
			int lastPosition = visibleCount + first;
			if (first == 0) {
				atEnd = false;
			}

			if (lastPosition == total) {
				atEnd = true;
			}
		}

		public final void onScrollStateChanged(AbsListView view,
				int scrollState) {
			// load the next page once the list rests at its last item
			if ((scrollState == SCROLL_STATE_IDLE) && (activity.hasMore)
					&& (this.atEnd)) {
				// The recordId of the last adapter item is the boundary for the next page, so each
				// page continues below what is already shown.
				CommonUtils.executeTask(
						activity.new LoadMoreFriendsTask(getContext(activity),
								((FriendItem) friendAdapter.items.get(
										friendAdapter.items.size() - 1)).recordId));
			}
		}
	}

	/**
	 * Loads the first page for the current user and replaces whatever the list held.
	 */
	public final class RefreshFriendsTask extends AsyncTask {
		private AddFriendActivity outer;

		public RefreshFriendsTask() {
			outer = AddFriendActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			List rows = new ArrayList();
			String str = "field0=" + getUserId(outer);
			// The row limit is carried inside the sort-order argument, after the descending order
			// on field6.
			Cursor cursor = getContext(outer)
					.getContentResolver().query(DiaryCommentUris.uri11,
							null, str, null, "field6 desc limit 20");
			if (cursor != null) {
				// The loop is bounded by getCount, so a cursor with zero rows never enters it and
				// an empty list is returned.
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					FriendItem item = new FriendItem();
					item.recordId = cursor.getInt(cursor.getColumnIndexOrThrow("field1"));
					item.userId = cursor.getInt(cursor.getColumnIndexOrThrow("field2"));
					item.name = cursor.getString(cursor.getColumnIndexOrThrow("field3"));
					item.avatarUrl = cursor.getString(cursor.getColumnIndexOrThrow("field4"));
					item.status = cursor.getInt(cursor.getColumnIndexOrThrow("field5"));
					item.time = cursor.getString(cursor.getColumnIndexOrThrow("field6"));
					// isFriend comes from a MessageStore2 lookup on the row's field2 user id, one
					// lookup per row on the background thread.
					if (outer.relationHelper.hasMessages(cursor.getInt(cursor.getColumnIndexOrThrow("field2")))){
						item.isFriend = true;
					}else {
						item.isFriend = false;
					}
					rows.add(item);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return rows;
		}

		protected final void onPostExecute(Object result) {
			List rows = (List) result;
			super.onPostExecute(rows);
			// The list is replaced rather than appended, so a resume after paging drops back to
			// the first 20 rows. Any non-empty result re-enables paging; an empty one stops it.
			friends.clear();
			friends.addAll(rows);
			if (rows != null && rows.size() > 0) {
				outer.hasMore = true;
			} else {
				outer.hasMore = false;
			}
			friendAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * One row of the list: recordId from field1, userId from field2, name from field3, avatarUrl
	 * from field4, status from field5, time from field6, and isFriend set by the MessageStore2
	 * check.
	 */
	public static final class FriendItem {
		int recordId;
		public int userId;
		public String name;
		String avatarUrl;
		String time;
		int status;
		public boolean isFriend;
	}

	final class LoadMoreFriendsTask extends
			AsyncTask {
		private int lastFriendId;
		private AddFriendActivity outer;
		private AddFriendActivity activity;

		public LoadMoreFriendsTask(AddFriendActivity activity,
				int lastFriendId) {
			outer = AddFriendActivity.this;
			this.activity = activity;
			this.lastFriendId = lastFriendId;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			List rows = new ArrayList();
			Context ctx = getContext(outer);
			// Example: userId 3 and lastFriendId 57 give "field0=3 and field1<57", still ordered
			// by field6 descending with a limit of 20.
			String str = "field0=" + getUserId(outer) + " and " + "field1" + "<" + this.lastFriendId;
			Cursor cursor = ctx.getContentResolver().query(
					DiaryCommentUris.uri11, null, str, null,
					"field6 desc limit 20");
			if (cursor != null) {
				cursor.moveToFirst();
				for (int k = 0; k < cursor.getCount(); k++) {
					FriendItem item = new FriendItem();
					item.recordId = cursor.getInt(cursor.getColumnIndexOrThrow("field1"));
					item.userId = cursor.getInt(cursor.getColumnIndexOrThrow("field2"));
					item.name = cursor.getString(cursor.getColumnIndexOrThrow("field3"));
					item.avatarUrl = cursor.getString(cursor.getColumnIndexOrThrow("field4"));
					item.status = cursor.getInt(cursor.getColumnIndexOrThrow("field5"));
					item.time = cursor.getString(cursor.getColumnIndexOrThrow("field6"));
					
					if (outer.relationHelper.hasMessages(cursor.getInt(cursor.getColumnIndexOrThrow("field2")))){
						item.isFriend = true;
					}else {
						item.isFriend = false;
					}
					rows.add(item);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return rows;
		}

		protected final void onPostExecute(Object result) {
			List rows = (List) result;
			super.onPostExecute(rows);
			// Only an empty page clears hasMore. A short page leaves it true, so the next
			// end-of-list stop queries once more, gets zero rows, and only then stops paging.
			if (rows.size() == 0) {
				outer.hasMore = false;
			} else {
				outer.hasMore = true;
			}
			friends.addAll(rows);
			friendAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The list is refreshed on every resume. The handler is created once and then reused, and
		// it is published through the static field.
		CommonUtils.executeTask(new RefreshFriendsTask());
		if (handler == null) {
			handler = new AddFriendHandler(this);
		}
		AddFriendActivity.instance = handler;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static field keeps a destroyed activity's handler from being reached
		// through it.
		AddFriendActivity.instance = null;
	}
	
	/**
	 * 选项菜单
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 is the value onOptionsItemSelected switches on; 5 is its order in the menu.
		menu.add(Menu.NONE, 2, 5, R.string.text_menu_clearmessages);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			// The confirm and cancel listeners both receive this activity and the dialog, so they
			// can act on the list and then close the dialog.
			final ConfirmDialog deleteDialog = new ConfirmDialog(this.self);
			deleteDialog.title
					.setText(R.string.text_menu_clearmessages_confirm);
			deleteDialog.confirmButton
					.setOnClickListener(new AddFriendConfirmListener(AddFriendActivity.this, deleteDialog));
			deleteDialog.cancelButton
					.setOnClickListener(new AddFriendCancelListener(AddFriendActivity.this, deleteDialog));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * These static accessors expose private fields; the inner tasks use getContext and getUserId.
	 * getContext returns self, which stays null until onCreate runs.
	 */
	public static AddFriendActivity getContext(AddFriendActivity owner) {
		return owner.self;
	}

	public static int getUserId(AddFriendActivity owner) {
		return owner.userId;
	}

	public static String getLogTag(AddFriendActivity owner) {
		return owner.tag5;
	}

	public static ArrayList<FriendItem> getItems(AddFriendActivity owner) {
		return owner.friends;
	}

	public static AddFriendAdapter getAdapter(AddFriendActivity owner) {
		return owner.friendAdapter;
	}
}
