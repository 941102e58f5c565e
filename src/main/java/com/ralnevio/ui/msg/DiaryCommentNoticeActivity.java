/*
 * Lists diary comment notices whose field1 matches the logged-in user id, read from a content
 * provider and paged on scroll. Each onResume runs RefreshCommentsTask, which marks messages read
 * through MessageDao, loads the 40 newest rows by field7 and replaces the shared comments list.
 * When the list settles at its last row, LoadMoreScrollListener starts LoadMoreCommentsTask for
 * the next 20 rows with field0 below the last shown comment id, and that task appends them. The
 * listener and the tasks share hasMore and loadingMore, which keep paging to one request at a time
 * and stop it after an empty page.
 */
package com.ralnevio.ui.msg;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloseClickListener;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DiaryCommentConfirmListener;
import unnamed.DiaryCommentDeleteListener;
import unnamed.DiaryCommentHandler;
import unnamed.DiaryCommentHolder;
import unnamed.DiaryCommentItemClickListener;
import unnamed.DiaryCommentItemLongClickListener;
import unnamed.DiaryCommentUris;
import unnamed.DismissClickListener3;
import unnamed.ListChoiceDialog;
import unnamed.MessageDao;
import unnamed.ScrollToTopClickListener;

public class DiaryCommentNoticeActivity extends ChanceBaseActivity {

	private DiaryCommentNoticeActivity self;
	private RelativeLayout headerLayout;
	private ImageView backButton;
	private TextView titleView;
	private ImageView hiddenIcon;
	private ListView listView;
	private ArrayList comments;
	private DiaryCommentHolder commentAdapter = null;
	public static DiaryCommentHandler instance;
	private String[] menuTitles;
	private int userId;
	private boolean hasMore = true;
	private boolean loadingMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diarycommentnotice);

		self = this;
		// userId feeds both query selections and the mark-read call in RefreshCommentsTask.
		userId = ChanceApplication.getLoginId();

		backButton = ((ImageView) findViewById(R.id.back_button));
		hiddenIcon = ((ImageView) findViewById(R.id.right_button));
		titleView = ((TextView) findViewById(R.id.home_title));
		listView = ((ListView) findViewById(R.id.commentnotice_list));
		headerLayout = (RelativeLayout) findViewById(R.id.navigation);
		hiddenIcon.setVisibility(View.INVISIBLE);
		// This single entry becomes the only choice offered by showDeleteDialog.
		menuTitles = new String[] { getResources().getString(
				R.string.text_comment_noticedelete) };

		titleView.setText(R.string.text_notice_diarycomment);

		listView.setOnItemClickListener(new DiaryCommentItemClickListener(this));
		listView.setOnItemLongClickListener(new DiaryCommentItemLongClickListener(this));
		headerLayout.setOnClickListener(new ScrollToTopClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		comments = new ArrayList();
		// The adapter wraps comments, the list that both tasks change before calling
		// notifyDataSetChanged.
		commentAdapter = new DiaryCommentHolder(self, listView, comments);
		listView.setAdapter(commentAdapter);
		listView.setOnScrollListener(new LoadMoreScrollListener());
		// the flag is looked up by name, it is missing on some platform versions
		try {
			// A failed lookup is ignored, and the window keeps its default flags.
			getWindow().addFlags(WindowManager.LayoutParams.class.getField(
					"FLAG_NEEDS_MENU_KEY").getInt(null));
		} catch (NoSuchFieldException exception) {
		} catch (IllegalAccessException accessException) {
		}
	}
	
	/**
	 * Records in onScroll whether the last row is visible, and starts a load only when scrolling
	 * stops there.
	 */
	final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
		private DiaryCommentNoticeActivity outer;

		public LoadMoreScrollListener() {
			outer = DiaryCommentNoticeActivity.this;
		}

		private boolean atEnd;
		private int scrollPosition = 0;

		public final void onScroll(AbsListView view, int first,
				int cnt, int total) {
			// Example: first 30 and cnt 10 give lastPosition 40; with total 40, atEnd becomes
			// true. Returning to first 0 clears it unless all rows fit on screen.
			int lastPosition = cnt + first;
			if (first == 0) {
				atEnd = false;
			}
			if (lastPosition == total) {
				atEnd = true;
			}
		}

		@Override
		public final void onScrollStateChanged(AbsListView view,
				int scrollState) {
			// load older comments once the list rests at its last item
			if ((scrollState == SCROLL_STATE_IDLE) && (outer.hasMore)
					&& (this.atEnd) && (!outer.loadingMore)) {
				// The boundary id is taken from the last adapter item, so an empty adapter starts
				// nothing. loadingMore is set before the task is queued, so idle events while it
				// runs are ignored until its onPostExecute resets the flag.
				if (commentAdapter.items.size() > 0) {
					outer.loadingMore = true;
					CommonUtils
							.executeTask(outer.new LoadMoreCommentsTask(
									getContext(outer),
									getUserId(outer),
									((DiaryCommentMode) getAdapter(
											outer).items
											.get(getAdapter(outer).items
													.size() - 1))
											.getC_DiaryComment_ID()));
				}
			}
		}
	}

	// 更多之前的评论数据
	final class LoadMoreCommentsTask extends
			AsyncTask {
		private DiaryCommentNoticeActivity outer;
		private long lastCommentId;
		private int ownerId;
		private DiaryCommentNoticeActivity activity;

		public LoadMoreCommentsTask(DiaryCommentNoticeActivity activity,
				int ownerId, long lastCommentId) {
			super();
			outer = DiaryCommentNoticeActivity.this;
			this.activity = activity;
			this.ownerId = ownerId;
			this.lastCommentId = lastCommentId;
		}
		
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			Context context = getContext(outer);
			List rows = new ArrayList();
			// Example: ownerId 8 and lastCommentId 1200 give "field1=8 and field0<1200", ordered
			// by field7 descending and limited to 20 rows.
			String str = "field1=" + this.ownerId + " and field0<" + this.lastCommentId;
			Cursor cursor = context.getContentResolver().query(
					DiaryCommentUris.diaryCommentUri, null, str, null,
					"field7 desc  limit 20");
			// moveToFirst is false on an empty cursor, so the loop is skipped and an empty list is
			// returned; the cursor is still closed below.
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					DiaryCommentMode mode = new DiaryCommentMode();
					// Each column maps to one setter. field12 becomes a boolean that is true only
					// when it holds 1.
					mode.setC_DiaryComment_ID(cursor.getLong(cursor.getColumnIndex("field0")));
					mode.setAtTargetNickname(cursor.getString(cursor.getColumnIndex("field14")));
					mode.setAtTargetUID(cursor.getInt(cursor.getColumnIndex("field13")));
					mode.setAtTypeDiaryComment(cursor.getInt(cursor.getColumnIndex("field12")) == 1);
					mode.setC_DiaryComment_Audio_TotalTime(cursor.getInt(cursor.getColumnIndex("field6")));
					mode.setC_DiaryComment_ByCID(cursor.getInt(cursor.getColumnIndex("field9")));
					mode.setC_DiaryComment_ByDiaryID(cursor.getInt(cursor.getColumnIndex("field10")));
					mode.setC_DiaryComment_CID(cursor.getInt(cursor.getColumnIndex("field2")));
					mode.setC_DiaryComment_Content(cursor.getString(cursor.getColumnIndex("field5")));
					mode.setC_DiaryComment_ContentFlag(cursor.getInt(cursor.getColumnIndex("field4")));
					mode.setC_DiaryComment_Download_Time(cursor.getLong(cursor.getColumnIndex("field8")));
					mode.setC_DiaryComment_NickName(cursor.getString(cursor.getColumnIndex("field3")));
					mode.setC_DiaryComment_Time(cursor.getLong(cursor.getColumnIndex("field7")));
					mode.setC_DiaryPicUrl(cursor.getString(cursor.getColumnIndex("field11")));
					rows.add(mode);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return rows;
		}

		@Override
		protected final void onPostExecute(Object result) {
			List rows = (List) result;
			// loadingMore is cleared first so the next stop at the end can page again. hasMore
			// turns false only when a page comes back empty.
			outer.loadingMore = false;
			if (rows.size() == 0) {
				outer.hasMore = false;
			} else {
				outer.hasMore = true;
			}
			comments.addAll(rows);
			commentAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}

	// 刷新
	public final class RefreshCommentsTask extends
			AsyncTask {

		private DiaryCommentNoticeActivity outer;
		private DiaryCommentNoticeActivity activity;
		private int ownerId;

		public RefreshCommentsTask(DiaryCommentNoticeActivity activity,
				int ownerId) {
			super();
			outer = DiaryCommentNoticeActivity.this;
			this.activity = activity;
			this.ownerId = ownerId;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			// Runs on the background thread before the query, with the fixed arguments 1004 and 0.
			MessageDao.markMessagesRead(getContext(outer),
					getUserId(outer), 1004, 0);
			Context context = getContext(outer);
			List rows = new ArrayList();
			String str = "field1=" + this.ownerId;
			Cursor cursor = context.getContentResolver().query(
					DiaryCommentUris.diaryCommentUri, null, str, null,
					"field7 desc limit 40");
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					DiaryCommentMode mode = new DiaryCommentMode();
					mode.setC_DiaryComment_ID(cursor.getLong(cursor.getColumnIndex("field0")));
					mode.setAtTargetNickname(cursor.getString(cursor.getColumnIndex("field14")));
					mode.setAtTargetUID(cursor.getInt(cursor.getColumnIndex("field13")));
					mode.setAtTypeDiaryComment(cursor.getInt(cursor.getColumnIndex("field12")) == 1);
					mode.setC_DiaryComment_Audio_TotalTime(cursor.getInt(cursor.getColumnIndex("field6")));
					mode.setC_DiaryComment_ByCID(cursor.getInt(cursor.getColumnIndex("field9")));
					mode.setC_DiaryComment_ByDiaryID(cursor.getInt(cursor.getColumnIndex("field10")));
					mode.setC_DiaryComment_CID(cursor.getInt(cursor.getColumnIndex("field2")));
					mode.setC_DiaryComment_Content(cursor.getString(cursor.getColumnIndex("field5")));
					mode.setC_DiaryComment_ContentFlag(cursor.getInt(cursor.getColumnIndex("field4")));
					mode.setC_DiaryComment_Download_Time(cursor.getLong(cursor.getColumnIndex("field8")));
					mode.setC_DiaryComment_NickName(cursor.getString(cursor.getColumnIndex("field3")));
					mode.setC_DiaryComment_Time(cursor.getLong(cursor.getColumnIndex("field7")));
					mode.setC_DiaryPicUrl(cursor.getString(cursor.getColumnIndex("field11")));
					rows.add(mode);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return rows;
		}

		@Override
		protected final void onPostExecute(Object result) {
			List rows = (List) result;
			// The list is replaced, so a resume after paging returns to the newest 40 rows. An
			// empty or null result stops paging until the next refresh.
			comments.clear();
			comments.addAll(rows);
			if (rows != null && rows.size() > 0) {
				outer.hasMore = true;
			} else {
				outer.hasMore = false;
			}
			commentAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The static handler is created only when the field is empty. It then persists across
		// resumes until onDestroy clears it.
		if (instance == null) {
			instance = new DiaryCommentHandler(this);
		}
		
		// The comment list is reloaded and messages are marked read on every resume.
		CommonUtils.executeTask(new RefreshCommentsTask(self,
				userId));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DiaryCommentNoticeActivity.instance = null;
	}
	
	/**
	 * Shows menuTitles as a choice list. The chosen action goes to DiaryCommentDeleteListener
	 * together with the list position and the dialog.
	 */
	public final void showDeleteDialog(final int position) {
		final ListChoiceDialog choiceDialog = new ListChoiceDialog(self,
				menuTitles);
		choiceDialog.listView
				.setOnItemClickListener(new DiaryCommentDeleteListener(DiaryCommentNoticeActivity.this, position, choiceDialog));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 2 must match the case in onOptionsItemSelected below.
		menu.add(Menu.NONE, 2, 5, R.string.text_menu_clearmessages);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			final ConfirmDialog confirmDialog = new ConfirmDialog(this.self);
			confirmDialog.title
					.setText(R.string.text_menu_clearmessages_confirm);
			confirmDialog.confirmButton
					.setOnClickListener(new DiaryCommentConfirmListener(DiaryCommentNoticeActivity.this, confirmDialog));
			confirmDialog.cancelButton
					.setOnClickListener(new DismissClickListener3(
							DiaryCommentNoticeActivity.this, confirmDialog));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * These static accessors expose private fields to the scroll listener and the tasks.
	 * getContext returns self, which is null until onCreate runs.
	 */
	public static DiaryCommentHolder getAdapter(DiaryCommentNoticeActivity owner) {
		return owner.commentAdapter;
	}

	public static int getUserId(DiaryCommentNoticeActivity owner) {
		return owner.userId;
	}

	public static ListView getListView(DiaryCommentNoticeActivity owner) {
		return owner.listView;
	}

	public static DiaryCommentNoticeActivity getContext(DiaryCommentNoticeActivity owner) {
		return owner.self;
	}

	public static ArrayList getComments(DiaryCommentNoticeActivity owner) {
		return owner.comments;
	}
}
