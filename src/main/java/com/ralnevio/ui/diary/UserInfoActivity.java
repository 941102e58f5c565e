/*
 * Shows a user's profile screen with a paged list of that user's diaries, plus follow,
 * close-friend, love, block and report actions reached from the header and a popup menu. onCreate
 * reads the target id from the "CID" extra, loads relation flags through refreshRelations, wraps a
 * MeasureListView with a header and a loading footer, and registers RemoveDiaryReceiver; the first
 * onResume posts UserInfoRefreshRunnable and starts RefreshNeighborThread. LoadDiariesTask
 * replaces diaryKeys with the first page, and LoadMoreDiariesTask appends the next page when the
 * scroll listener stops at the footer, with canLoadInitial, canRefresh and canLoadDiaries keeping
 * loads from overlapping. Each loaded diary goes into DiaryCache under a "cid-diaryId" key, and
 * diaryKeys is shared with DiaryPreloader, which onResume and onPause pause and wake. Static
 * accessors give other classes access to the private fields and the gates.
 */
package com.ralnevio.ui.diary;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.BlacklistMode;
import com.ralnevio.platform.mode.BlklistOpRtMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.team.MyTeamActivity;
import com.ralnevio.ui.views.MeasureListView;
import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionDialog;
import unnamed.CustomToast;
import unnamed.NeighborCache;
import unnamed.NeighborInfoDao;
import unnamed.TaskExecutor;
import unnamed.ConfirmDialog;
import unnamed.LengthPrefixCodec;
import unnamed.CancelFollowConfirmListener;
import unnamed.CancelFollowCancelListener;
import unnamed.DiaryCache;
import unnamed.UserInfoLoveClickListener;
import unnamed.DismissClickListener8;
import unnamed.LoveClickListener;
import unnamed.FriendStore;
import unnamed.DismissClickListener9;
import unnamed.LoveClickListener2;
import unnamed.MessageStore;
import unnamed.ImageEntry2;
import unnamed.UserInfoRefreshRunnable;
import unnamed.DismissClickListener10;
import unnamed.MessageStore2;
import unnamed.LoveClickListener3;
import unnamed.DismissClickListener11;
import unnamed.FollowClickListener;
import unnamed.LoveMarkRepository;
import unnamed.DismissOnClickListener2;
import unnamed.UserInfoItemClickListener;
import unnamed.ListSnapshot;
import unnamed.UserInfoClickListener;
import unnamed.FollowCancelListener;
import unnamed.UnfollowConfirmListener;
import unnamed.UnfollowCancelListener;
import unnamed.RemoveFriendConfirmListener;
import unnamed.UserInfoHandler;
import unnamed.RefreshConfig;
import unnamed.RemoveFriendCancelListener;
import unnamed.AddFriendAdapter;
import unnamed.UserInfoFollowClickListener;
import unnamed.UserInfoDismissClickListener;
import unnamed.FollowerConfirmListener;
import unnamed.BlacklistManager;
import unnamed.DismissDialogListener2;
import unnamed.FollowClickListener2;
import unnamed.UserInfoListUpdater;
import unnamed.UserInfoRefreshTask;
import unnamed.DiaryMenuAdapter;
import unnamed.DiaryItem;
import unnamed.CircleImageLoader;
import unnamed.DiaryPreloader;
import unnamed.CciService;
import unnamed.PhotoSelectionListener;
import unnamed.PicassoManager;
import unnamed.CommonUtils;
import unnamed.UserInfoRefreshListener;
import unnamed.UserInfoDismissListener;
import unnamed.AtClickListener3;
import unnamed.DiaryCommentUris;
import unnamed.FollowUserCancelListener;

public class UserInfoActivity extends ChanceBaseActivity implements View.OnClickListener{

	public TextView ageText;
	public TextView fansCountText;
	public TextView commentCountText;
	public TextView diaryCountText;
	public TextView titleText;//标题
	public ImageView teamImage;
	public int targetCid;//某人id
	public CircleImageView avatarView;
	private Button chatButton;//聊天按钮
	private ImageView followImage;//关注图片
	public TextView teamCountText;
	private LinearLayout menuFollowLayout;
	private TextView loadingText;
	private ImageView backButton;
	private ImageView moreButton;
	private RelativeLayout rootLayout;

	private TextView menuItem1Text;
	private TextView menuItem2Text;
	private TextView menuItem3Text;
	private View menuDividerView;
	private MeasureListView diaryListView;
	private TaskExecutor executorHolder;
	private ProgressBar loadingProgress;
	public View footerView;
	private PopupWindow menuPopup;
	private RemoveDiaryReceiver removeReceiver;
	UserInfoHandler handler;
	private DiaryPreloader diaryPresenter;
	CustomSwipeRefreshLayout refreshLayout;
	/**
	 * First visible list position recorded at the last scroll-state change; comparing the next
	 * position with it tells the preloader which way the list moved.
	 */
	private int lastFirstVisible;
	/**
	 * Cleared by refreshDiaries when it starts LoadDiariesTask and set again through
	 * enableInitialLoad; the scroll listener pages only while this, canRefresh and canLoadDiaries
	 * are all true.
	 */
	boolean canLoadInitial;//是否可以初次加载
	boolean canRefresh;
	/**
	 * Cleared just before a LoadMoreDiariesTask starts and reopened through enableLoadDiaries, so
	 * a second idle stop at the footer cannot start another page while one is loading.
	 */
	boolean canLoadDiaries;//是否可以加载日记
	/**
	 * While true, onResume does its one-time setup: setting the adapter, the delayed refresh and
	 * the neighbor thread.
	 */
	private boolean firstResume;

	public UserInfoActivity self;
	/**
	 * Last entry returned by the neighbor lookup in RefreshNeighborThread; when non-null it
	 * replaces neighbor.
	 */
	NeighborInfo foundNeighbor;
	/**
	 * Starts as an empty object, so the team button and block dialog can read it before the
	 * neighbor thread has filled it.
	 */
	public NeighborInfo neighbor=new NeighborInfo();
	CciService neighborDao;
	int myCid;//自身id
	/**
	 * Only LoadDiariesTask adds to this count, by the number of diaries in the page it loaded.
	 */
	public int loadedDiaryCount;
	private DiaryMenuAdapter diaryAdapter;
	private MessageStore2 dataStore;
	/**
	 * The four relation flags and isBlacklisted are recomputed by refreshRelations in onCreate and
	 * before the follow and menu actions.
	 */
	public boolean isFollowing;//是否关注
	public boolean isMutualFollow;
	public boolean isFollowedBy;
	public boolean isFollowerOnly;
	/**
	 * Set once in onCreate from the relation flags and never recomputed, so it decides the popup
	 * menu layout for the life of the screen.
	 */
	private boolean isContact;
	public boolean isBlacklisted;//是否进入黑名单
	/**
	 * Result of MessageStore2.isNeighbor for the target; it is also passed as the third argument
	 * of every getDiaryList call here.
	 */
	boolean isVisible;
	public boolean isLoading;
	public boolean hasMore;
	public Dialog loadingDialog;
	/**
	 * Starts at 2; onResume switches it to 1 when the target is both a contact and a neighbor.
	 */
	public int refreshMode;
	ArrayList<String> diaryKeys;
	private LoadDiariesTask initialLoadTask;
	LoadMoreDiariesTask loadMoreTask;
	private BlockTask blockTask;
	private UnblockTask unblockTask;
	/**
	 * Three labels built in onCreate, in this order, for the ActionDialog opened by the fourth
	 * menu row.
	 */
	private String[] dialogOptions;
	
	/**
	 * Resets every field to its starting value; canLoadInitial, canRefresh and canLoadDiaries
	 * start true so the first load and paging are open.
	 */
	public UserInfoActivity() {
		neighborDao = null;
		targetCid = 0;
		diaryAdapter = null;
		// This list is shared with DiaryPreloader and copied into the adapter. The scroll
		// listener, receiver and both load tasks all read or change it.
		diaryKeys = new ArrayList<String>();
		// The byte argument only selects the package-visible constructor, which delegates to the
		// private one.
		removeReceiver = new RemoveDiaryReceiver((byte)0);
		handler = new UserInfoHandler(this);
		initialLoadTask = null;
		loadMoreTask = null;
		blockTask = null;
		unblockTask = null;
		canLoadInitial = true;
		canRefresh = true;
		canLoadDiaries = true;
		dataStore = null;
		firstResume = true;
		isFollowing = false;
		isMutualFollow = false;
		isFollowedBy = false;
		isFollowerOnly = false;
		isVisible = false;
		loadingDialog = null;
		dialogOptions = null;
		isLoading = false;
		hasMore = false;
		refreshMode = 2;
	}
	
	/**
	 * Pauses image loading during flings, tracks scroll direction for the preloader, and starts
	 * the next page when the list comes to rest with the footer as the last visible row.
	 */
	final class DiaryListScrollListener implements AbsListView.OnScrollListener {

		private UserInfoActivity owner;
		private int lastVisibleIndex;

		DiaryListScrollListener(){
			owner = UserInfoActivity.this;
			lastVisibleIndex = 0;
		}
		
		@Override
		public final void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Two is subtracted for the header and footer rows. With one of each, 12 diaries make
			// 14 rows; showing rows 10 to 13 gives 10 + 4 - 2 = 12, which equals the adapter count
			// and marks the end.
			lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;

		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			// Picasso requests tagged with this activity are paused only during a fling, the one
			// state that is neither idle nor touch scrolling, and resumed otherwise.
			PicassoManager encryptor = ChanceApplication.getEncryptor();
			if (scrollState != SCROLL_STATE_IDLE
					&& scrollState != SCROLL_STATE_TOUCH_SCROLL) {
				UserInfoActivity context = UserInfoActivity
						.getSelf(owner);
				encryptor.picasso.pauseTag(context);
			} else {
				UserInfoActivity context = UserInfoActivity
						.getSelf(owner);
				encryptor.picasso.resumeTag(context);
			}

			// A larger first position than before means the list moved toward later diaries, so
			// scrollingUp becomes false; a smaller one sets it true; equal leaves it unchanged.
			if (view.getId() == owner.diaryListView.getId()) {
				int firstVisibleItem = owner.diaryListView.getFirstVisiblePosition();
				if (firstVisibleItem > owner.lastFirstVisible)
					owner.diaryPresenter.scrollingUp = false;
				else if (firstVisibleItem < owner.lastFirstVisible)
					owner.diaryPresenter.scrollingUp = true;
				owner.lastFirstVisible = firstVisibleItem;
			}

			if (UserInfoActivity.getDiaryAdapter(owner).getCount() > 0)
			{
				// The list position of the first visible row, less the header rows, is the adapter
				// index; while the header is on top, the first row is used. That item's title
				// becomes the presenter's current key.
				ImageEntry2 item = (ImageEntry2) UserInfoActivity
						.getDiaryAdapter(owner).getItem(Math.max(owner.lastFirstVisible
								- owner.diaryListView.getHeaderViewsCount(), 0));
				String title = item.title;
				owner.diaryPresenter.identify = title;
				owner.diaryPresenter.refresh();
			}
			// State 0 is the idle state, so paging happens only when scrolling stops at the end,
			// not while the finger is still moving.
			if (scrollState == 0
					&& lastVisibleIndex == UserInfoActivity
							.getDiaryAdapter(owner).getCount()) {
				// The footer is shown before the login check, so it appears even when no load
				// follows.
				owner.footerView.setVisibility(View.VISIBLE);

				UserInfoActivity activity = owner;
				try {
					// Without a login a toast is shown, message 163 is sent, and no page is
					// requested.
					if (!ChanceApplication.isLoggedIn()) {
						CustomToast.makeToast(activity
								.self, R.string.login_first_toast, Toast.LENGTH_SHORT).show();
						activity.handler.sendEmptyMessage(163);
						return;
					}
					// All three gates must be open; canLoadDiaries is closed just before the task
					// starts so the next idle stop cannot start a duplicate page.
					if (activity.canLoadInitial && activity.canRefresh
							&& activity.canLoadDiaries) {
						if (activity.handler != null) {
							activity.handler.sendEmptyMessage(166);
						}
						DiaryCache.getInstance();
						// The last loaded key is the paging cursor, and its cached diary supplies
						// the starting diary id. On an empty key list this get throws, and the
						// catch below absorbs it with the gate still open.
						String lastDiaryId = (String) activity.diaryKeys
								.get(activity.diaryKeys.size() - 1);
						DiaryItem entry = DiaryCache
								.getDiary(lastDiaryId);
						DiaryMode mode = entry.cachedDiary.getDiary();
						activity.canLoadDiaries = false;
						activity.loadMoreTask = activity.new LoadMoreDiariesTask(
								activity.targetCid, mode);
						CommonUtils.executeTask(activity.loadMoreTask);
					}
					// When refreshing is switched off, message 167 is sent whether or not a page
					// was started.
					if (!activity.canRefresh && activity.handler != null)
						activity.handler.sendEmptyMessage(167);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
				
			}
		}
	}
	
	/**
	 * Runs off the main thread: it records when this viewer last refreshed the target in the row
	 * at DiaryCommentUris.uri04, then looks up the target's neighbor data and stores it in
	 * NeighborCache and NeighborInfoDao.
	 */
	public final class RefreshNeighborThread extends Thread {

		private UserInfoActivity owner;
		private UserInfoActivity activity;
		private String cidText;

		public RefreshNeighborThread(UserInfoActivity activity , String s) {
		 
			owner = UserInfoActivity.this;
			this.activity = activity;
			cidText = s;
		}

		@Override
		public final void run() {
			UserInfoActivity activity = owner ;
			// onResume passes String.valueOf(targetCid), so this yields the target id again.
			int cid = Integer.valueOf(cidText);
			try {
				if (!ChanceApplication.isLoggedIn()) {
					activity.refreshLayout.setRefreshing(false);
					return;
				}
				int myCid = activity.myCid ;
				int usercid = activity.targetCid ;

				int mycid = myCid;
				Context context = activity.self;
				int usercid_ = usercid;
				Cursor cursor = null;
				 
				Date date = new Date();
				// Selects the stored row for this viewer (field1) and this target (field2); field4
				// holds the time of the last refresh in milliseconds.
				String where_ = "field1=" + mycid + " and " + "field2=" + usercid_;
				cursor = context.getContentResolver().query(DiaryCommentUris.uri04,
						null, where_, null, null);
				cursor.moveToFirst();
				// True when there is no row, which means a refresh is due.
				boolean statement = ((cursor == null) || (cursor
						.getCount() == 0)) ? true : false;
				boolean refresh_ = true;
				// 记录未过期、查看自己或系统账号时不刷新
				if ((!statement)
						&& ((System.currentTimeMillis() - cursor.getLong(cursor
								.getColumnIndexOrThrow("field4")) <= RefreshConfig
								.getRefreshInterval())
						|| (mycid == usercid_)
						|| (usercid_ < 100500)))
					refresh_ = false;
				 
				cursor.close();
				// The timestamp row is written only when a refresh is due and
				// neighborDao.isAltIdValid accepts the target. If the interval were 600000 ms and
				// the row were stamped 300000 ms ago, 300000 <= 600000 and nothing is written.
				if ((refresh_) && (activity.neighborDao.isAltIdValid(activity.targetCid))) {
					
					Context context_ = activity.self;
					int mycid_ = activity.myCid;
					int usercid__ = cid;
				
					String where_1 = "field1=" + mycid_ + " and " + "field2=" + usercid__;
					
					Cursor cursor_1 = context_.getContentResolver().query(DiaryCommentUris.uri04, null, where_1,
							null, null);
					cursor_1.moveToFirst();
					// A missing row is inserted with field3 set to 0; an existing row gets a new
					// field4 time and field3 reset to 0.
					if ((cursor_1 == null) || (cursor_1.getCount() == 0)) {
						ContentValues cv = new ContentValues();
						{
							cv.put("field2", Integer.valueOf(usercid__));
							cv.put("field3", Integer.valueOf(0));
							cv.put("field1", Integer.valueOf(mycid_));
							cv.put("field4", Long.valueOf(System.currentTimeMillis()));
							context_.getContentResolver().insert(
									DiaryCommentUris.uri04, cv);
						}
					} else {
						String lastTime_ = "field1=" + mycid_ + " and " + "field2=" + usercid__;
						ContentValues y1_cv = new ContentValues();
						{
							y1_cv.put("field2", Integer.valueOf(usercid__));
							y1_cv.put("field3", Integer.valueOf(0));
							y1_cv.put("field4", Long.valueOf(System.currentTimeMillis()));
							context_.getContentResolver().update(
									DiaryCommentUris.uri04, y1_cv, lastTime_, null);

						}
					}

					cursor_1.close();
				}
				 
				// The neighbor lookup runs even when the timestamp was not due, with a one-element
				// id list; the loop keeps the last entry returned.
				ArrayList<String> cids = new ArrayList<String>();
				cids.add(String.valueOf(activity.targetCid));

				ArrayList neighbors = activity.neighborDao
						.getListFor(cids);
				for (int index = 0; index < neighbors.size(); index++) {
					activity.foundNeighbor = (NeighborInfo) neighbors
							.get(index);
				}
				if (activity.foundNeighbor != null) {
					activity.neighbor = activity.foundNeighbor;

					if (activity.handler != null)
						activity.handler.sendEmptyMessage(177);
					NeighborCache.getInstance();
					// The meet-or-distance value of the already cached entry is copied onto the
					// new object before that object replaces it in the cache, so the value
					// survives the swap.
					NeighborInfo item = (NeighborInfo) NeighborCache
							.getNeighbor(Integer.valueOf(activity.neighbor
									.getC_Brief_CID()));
					if (item != null)
						activity.neighbor.setC_Brief_MeetOrDistance(item
								.getC_Brief_MeetOrDistance());
					NeighborCache neighborCache = NeighborCache.getInstance();
					Integer cie = activity.neighbor.getC_Brief_CID();
					NeighborInfo cieInfo = activity.neighbor;
					// The map is written under NeighborCache's lock because this runs on a worker
					// thread while other code may read the cache.
					synchronized (neighborCache.lock) {
						NeighborCache.neighborMap.put(cie, cieInfo);
					}
					
					// All returned entries are saved, not only the one kept in neighbor.
					NeighborInfoDao.saveOrUpdateAll(activity.self, neighbors);
					CommonUtils.removeNeighbor(activity.neighbor);
				}
				 
			} catch (Exception e) {
				// Any failure, including a null cursor or lookup result, ends the thread after
				// logging, leaving neighbor as it was.
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Loads the first page of the target's diaries, starting from diary id 0, caches each one and
	 * replaces diaryKeys with their keys.
	 */
	public final class LoadDiariesTask extends AsyncTask {

		public UserInfoActivity owner;
		private int cid;

		public LoadDiariesTask(UserInfoActivity activity, int cid) {
			owner = activity;
			this.cid = cid;
		}

		/**
		 * Returns null when getDiaryList throws or returns null, so onPostExecute keeps the
		 * existing keys; otherwise returns the keys in server order, possibly empty.
		 */
		private ArrayList<String> loadDiaryList() {
			ArrayList<String> diaryIds = new ArrayList<String>();
		   List<DiaryAndCommentMode> diaries = null;
			
			try {
				diaries = ChanceApplication
						.getAccountInfo().getDiaryList(cid, 0, isVisible);
			} catch (Exception e) {
	String me= 	e.getMessage();
	
			}

			if (diaries == null) {
				return null;
			}

			int count = diaries.size();
			// A trailing entry whose diary id is -1 is removed before caching, so it never gets a
			// key.
			if (count > 0
					&& diaries.get(count - 1).getDiary().getC_Diary_DiaryID() == -1)
				diaries.remove(count - 1);
			
			if (diaries.size() > 0) {
				loadedDiaryCount = loadedDiaryCount + diaries.size();
				for (int i = 0; i < diaries.size(); i++) {
					   DiaryAndCommentMode mode = diaries
							.get(i);
					String picUrls = mode.getDiary()
							.getC_Diary_DiaryPicURL();
					String verifyIdentity = mode.getDiary()
							.getC_Diary_DiaryParID();

					DiaryItem entry = new DiaryItem();
					entry.cachedDiary = mode;
					// LengthPrefixCodec.parseSegments splits the picture string and the par-id
					// string into the entry's pictures and parIds.
					entry.pictures = LengthPrefixCodec
							.parseSegments(picUrls);
					entry.parIds = LengthPrefixCodec
							.parseSegments(verifyIdentity);
					 
					// praised records whether PhotoSelectionListener already holds a mark for this
					// login id, diary id and author id.
					entry.praised = PhotoSelectionListener
							.isRecorded(
									UserInfoActivity
											.getSelf(UserInfoActivity.this),
									ChanceApplication
											.getLoginId(),
									mode.getDiary()
											.getC_Diary_DiaryID(),
									mode.getDiary()
											.getC_Diary_CID());
					// Key format is author id, a dash, then diary id: author 100600 and diary 42
					// give "100600-42"; the scroll listener and RemoveDiaryReceiver look diaries
					// up by this same string.
					String diaryId = mode.getDiary().getC_Diary_CID()
							+ "-" + mode.getDiary().getC_Diary_DiaryID();
					diaryIds.add(diaryId);

					// The cache is written under its lock because doInBackground runs on a worker
					// thread.
					synchronized (DiaryCache.getInstance().lock) {
						DiaryCache.cache.put(diaryId, entry);
					}
				}
			}
			return diaryIds;
		}

		@Override
		protected final void onPreExecute() {
			UserInfoActivity
					.getSwipeRefreshLayout(UserInfoActivity.this).setRefreshing(true);
		}

		@Override
        protected final Object doInBackground(Object[] params) {
			return loadDiaryList();
		}

		@Override
        protected final void onPostExecute(Object result) {
			// A null result leaves diaryKeys unchanged; any list replaces it fully, and a
			// non-empty one makes its first key the preloader's current key.
			ArrayList<String> diaryIds = (ArrayList<String>) result;

			if (diaryIds != null) {
				UserInfoActivity
						.getDiaryKeys(UserInfoActivity.this).clear();
				UserInfoActivity
						.getDiaryKeys(UserInfoActivity.this).addAll(diaryIds);
				if (diaryIds.size() > 0) {
					diaryPresenter.identify = UserInfoActivity
							.getDiaryKeys(UserInfoActivity.this).get(0);
					diaryPresenter.refresh();
				}
			}

			// UserInfoRefreshTask runs 300 ms later with this task and the result, including a
			// null result.
			handler.postDelayed(new UserInfoRefreshTask(this, diaryIds), 300L);
		}
	}

	/**
	 * Loads the page that follows lastDiary, using that diary's id as the start for getDiaryList,
	 * and appends the new keys to diaryKeys.
	 */
	public final class LoadMoreDiariesTask extends AsyncTask {
		public final UserInfoActivity owner = UserInfoActivity.this;

		private int cid;
		private DiaryMode lastDiary;

		public LoadMoreDiariesTask(int cid, DiaryMode lastDiary) {
			this.cid = cid;
			this.lastDiary = lastDiary;
		}

		private ArrayList<String> loadMoreDiaries() {
			ArrayList<String> diaryIds = new ArrayList<String>();
			 
			List<DiaryAndCommentMode> diaries = null;
			 
			try {
				// A null lastDiary throws inside the try, so the method returns null like any
				// other failed call.
				int startDiary = lastDiary.getC_Diary_DiaryID();
				diaries = ChanceApplication.getAccountInfo().getDiaryList(cid, startDiary, isVisible);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (diaries == null) {
				return null;
			}

			int count = diaries.size();
			if (count > 0
					&& diaries.get(count - 1).getDiary().getC_Diary_DiaryID() == -1)
				diaries.remove(count - 1);

			int newDiaries = diaries.size();
			
			if (diaries.size() > 0) {
				for (int i = 0; i < diaries.size(); i++) {
					 
					DiaryAndCommentMode mode = diaries
							.get(i);
					String picUrls = mode.getDiary()
							.getC_Diary_DiaryPicURL();
					String verifyIdentity = mode.getDiary()
							.getC_Diary_DiaryParID();

					 
					DiaryItem entry = new DiaryItem();
					entry.cachedDiary = mode;
					entry.pictures = LengthPrefixCodec
							.parseSegments(picUrls);
					entry.parIds = LengthPrefixCodec
							.parseSegments(verifyIdentity);
					entry.praised = PhotoSelectionListener
							.isRecorded(
									UserInfoActivity.getSelf(UserInfoActivity.this),
									ChanceApplication.getLoginId(),
									mode.getDiary()
											.getC_Diary_DiaryID(),
									mode.getDiary()
											.getC_Diary_CID());
					String diaryId = mode.getDiary().getC_Diary_CID()
							+ "-" + mode.getDiary().getC_Diary_DiaryID();
					diaryIds.add(diaryId);

					synchronized (DiaryCache.getInstance().lock) {
						DiaryCache.cache.put(diaryId, entry);
					}
				}
			}

			return diaryIds;
		}

		@Override
        protected final Object doInBackground(Object[] params) {
			return loadMoreDiaries();
		}

		@Override
        protected final void onPostExecute(Object result) {
			ArrayList<String> diaries = (ArrayList<String>) result;
			boolean isEmptyResults = false;

			if (diaries == null || (diaries != null && diaries.isEmpty()))
				isEmptyResults = true;

			if (!isEmptyResults)
			{
				ArrayList<String> keys = UserInfoActivity.getDiaryKeys(UserInfoActivity.this);
				// The index is that of the last key held before the append, or 0 for an empty
				// list. With 20 keys and a page of 10, the list grows to 30 and the preloader's
				// key becomes the 20th key, index 19.
				int firstNewDiaryIndex = (keys != null && !keys.isEmpty())
						? UserInfoActivity.getDiaryKeys(UserInfoActivity.this)
								.size() - 1
						: 0;
				UserInfoActivity.getDiaryKeys(UserInfoActivity.this).addAll(diaries);
				diaryPresenter.identify = UserInfoActivity.getDiaryKeys(UserInfoActivity.this)
						.get(firstNewDiaryIndex);
				diaryPresenter.refresh();
			}

			// UserInfoListUpdater runs 300 ms later with this task and the page, including a null
			// or empty page.
			handler.postDelayed(new UserInfoListUpdater(this, diaries), 300L);
		}
	}

	/**
	 * Registered for "com.ralnevio.ui.diary.recv" in onCreate and unregistered in onDestroy. It
	 * drops a diary whose key matches the "identify" extra.
	 */
	final class RemoveDiaryReceiver extends BroadcastReceiver {

		private UserInfoActivity owner;

		private RemoveDiaryReceiver() {
			owner = UserInfoActivity.this;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			int action = bundle.getInt("type");
			String keyOrCid = bundle.getString("identify");
			// Only the first matching key is removed; the adapter then gets a new snapshot of the
			// list. No match leaves the list and adapter untouched.
			for (int d = 0; d < UserInfoActivity
					.getDiaryKeys(owner).size(); d++) {
				if (UserInfoActivity
						.getDiaryKeys(owner).get(d).equals(keyOrCid)) {
					UserInfoActivity
							.getDiaryKeys(owner)
							.remove(d);
					UserInfoActivity
							.getDiaryAdapter(owner)
							.setDiaries(ListSnapshot.Builder.of(UserInfoActivity
									.getDiaryKeys(owner)));
					break;
				}

			}
		}

		RemoveDiaryReceiver(byte b) {
			this();
		}
	}

	/**
	 * Asks the server to blacklist the target and, on success, mirrors the change in local
	 * storage.
	 */
	public final class BlockTask extends AsyncTask {

		private UserInfoActivity owner;
		private UserInfoActivity activity;
		private int targetCid;

		public BlockTask(UserInfoActivity activity, int targetCid) {
			owner = UserInfoActivity.this;
			this.activity = activity;
			this.targetCid = targetCid;
		}

		@Override
		protected final void onPreExecute() {
		
			super.onPreExecute();
		}

		private BlklistOpRtMode blockUser() {
			
			BlklistOpRtMode result = null;
			try {
				result = ChanceApplication
						.getAccountInfo().addBlacklist(targetCid);
			} catch (Exception e) {
				
				e.printStackTrace();
			}

			
			return result;
		}

		@Override
        protected final Object doInBackground(Object[] params) {
		
			return blockUser();
		}

		@Override
        protected final void onPostExecute(Object result) {
			
			BlklistOpRtMode resultSet = (BlklistOpRtMode) result;
			super.onPostExecute(result);
			// Only eCode 1 counts as success; it sets isBlacklisted, stores a blacklist record
			// stamped with the current time, and deletes the friend entry and love mark for this
			// login and target. Failure changes nothing and shows nothing.
			if (resultSet != null && resultSet.geteCode() == 1) {
				owner.isBlacklisted = true;
				BlacklistMode mode = new BlacklistMode();
				mode.setBlk_selfUid(ChanceApplication.getLoginId());
				mode.setBlk_targetUid(targetCid);
				mode.setBlk_time(System.currentTimeMillis());
				BlacklistManager.addToBlacklist(activity, mode);

				FriendStore.removeFriend(activity,
						ChanceApplication.getLoginId(), targetCid);

				LoveMarkRepository.deleteLoveMark(activity,
						ChanceApplication.getLoginId(), targetCid);
			}
		}
	}

	/**
	 * Asks the server to lift the block on the target, showing a progress dialog while the call
	 * runs.
	 */
	public final class UnblockTask extends AsyncTask {

		private UserInfoActivity owner;
		private UserInfoActivity activity;
		private int targetCid;
		private Dialog progressDialog;

		public UnblockTask(UserInfoActivity activity, int targetCid) {
			owner = UserInfoActivity.this;
			this.activity = activity;
			this.targetCid = targetCid;
			// The dialog is built here with the activity as its context and shown in onPreExecute.
			progressDialog = AddFriendAdapter.ViewHolder
					.createDialog(activity, activity.getResources().getString(
							R.string.blacklist_working));
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !progressDialog.isShowing())
				progressDialog.show();
		}

		private BlklistOpRtMode unblockUser() {
		  
			BlklistOpRtMode result = null;
			try {
				result = ChanceApplication.getAccountInfo()
						.removeBlacklist(targetCid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
        protected final Object doInBackground(Object[] params) {
			return unblockUser();
		}

		@Override
        protected final void onPostExecute(Object result) {
			 
			BlklistOpRtMode resultSet = (BlklistOpRtMode) result;

			 
			super.onPostExecute(result);
			// The dialog is dismissed before either toast, whatever the outcome.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			// On eCode 1 the flag is cleared and the local blacklist pair removed; a null result
			// or any other code only shows the failure toast.
			if (resultSet != null && resultSet.geteCode() == 1) {
				CustomToast.makeToast(
						activity, R.string.unblock_done, Toast.LENGTH_SHORT)
						.show();
				owner.isBlacklisted = false;
				BlacklistManager.removeBlacklistPair(activity,
						ChanceApplication.getLoginId(), targetCid);
			} else {
				CustomToast.makeToast(
						activity, R.string.unblock_fail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * These static methods expose private fields and the load gates; the setters return the value
	 * they stored.
	 */
	public static MessageStore2 getDataStore(UserInfoActivity userInfoActivity) {
		return userInfoActivity.dataStore;
	}

	public static UnblockTask getUnblockTask(
			UserInfoActivity userInfoActivity) {
		return userInfoActivity.unblockTask;
	}

	public static BlockTask getBlockTask(UserInfoActivity userInfoActivity) {
		return userInfoActivity.blockTask;
	}

	public static DiaryMenuAdapter getDiaryAdapter(
			UserInfoActivity userInfoActivity) {
		return userInfoActivity.diaryAdapter;
	}

	public static ArrayList<String> getDiaryKeys(
			UserInfoActivity userInfoActivity) {
		return userInfoActivity.diaryKeys;
	}

	public static TextView getTeamCountText(UserInfoActivity userInfoActivity) {
		return userInfoActivity.teamCountText;
	}

	public static int getMyCid(UserInfoActivity userInfoActivity) {
		return userInfoActivity.myCid;
	}

	public static UserInfoActivity getSelf(UserInfoActivity userInfoActivity) {
		return userInfoActivity.self;
	}

 
	public static NeighborInfo getNeighbor(UserInfoActivity userInfoActivity) {
		return userInfoActivity.neighbor;
	}

	/**
	 * Reopens the first-page gate that refreshDiaries closes; it always returns true.
	 */
	public static boolean enableInitialLoad(UserInfoActivity userInfoActivity) {
		userInfoActivity.canLoadInitial = true;
		return true;
	}

	public static CustomSwipeRefreshLayout getSwipeRefreshLayout(
			UserInfoActivity userInfoActivity) {
		return userInfoActivity.refreshLayout;
	}

	public static UserInfoHandler getHandler(UserInfoActivity userInfoActivity) {
		return userInfoActivity.handler;
	}

	public static boolean enableLoadDiaries(UserInfoActivity userInfoActivity) {
		userInfoActivity.canLoadDiaries = true;
		return true;
	}

	public static TextView getFansCountText(UserInfoActivity userInfoActivity) {
		return userInfoActivity.fansCountText;
	}

	public static ProgressBar getLoadingProgress(UserInfoActivity userInfoActivity) {
		return userInfoActivity.loadingProgress;
	}

	public static TextView getLoadingText(UserInfoActivity userInfoActivity) {
		return userInfoActivity.loadingText;
	}

	public static ImageView getFollowImage(UserInfoActivity userInfoActivity) {
		return userInfoActivity.followImage;
	}
 
	public static BlockTask setBlockTask(
			UserInfoActivity userInfoActivity, BlockTask blockTask2) {
		userInfoActivity.blockTask = blockTask2;
		return blockTask2;
	}

	public static UnblockTask setUnblockTask(
			UserInfoActivity userInfoActivity, UnblockTask unblockTask2) {
		userInfoActivity.unblockTask = unblockTask2;
		return unblockTask2;
	}

	/**
	 * Stores whatever value is passed, despite the parameter's name, and returns it.
	 */
	public static boolean setCanRefresh(UserInfoActivity useActivity, boolean isFalse) {
		useActivity.canRefresh = isFalse;
		return isFalse;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		getWindow().setBackgroundDrawable(null);
		Intent intent = getIntent();
		executorHolder = ChanceApplication.getAppComponent().getTaskExecutor(); 
		diaryPresenter = new DiaryPreloader(diaryKeys);
		// targetCid and dataStore must be set before refreshRelations, which queries with both.
		targetCid = intent.getExtras().getInt("CID");
		self = this;
		dataStore = new MessageStore2(self);
		myCid = ChanceApplication.getLoginId();
		refreshRelations();

		 
		isVisible = MessageStore2.isNeighbor(targetCid);
		boolean isTrue = ChanceApplication.getLoginId() == targetCid ? true
				: false;
		// isContact is true for a neighbor, for any follow relation other than follower-only, or
		// when viewing one's own profile.
		isContact = isVisible || isFollowing || isMutualFollow
				|| isFollowedBy ? true : isTrue;
		 
		dialogOptions = (new String[] {
				getResources().getString(R.string.user_option_remark),
				getResources().getString(R.string.user_option_report),
				getResources().getString(R.string.user_option_report_diaries) });
		rootLayout = (RelativeLayout) findViewById(R.id.user_info_root);
		titleText = (TextView) findViewById(R.id.head_title_text);
		diaryListView = (MeasureListView) findViewById(R.id.user_info_diary_list);
		refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.user_info_refresh);
		refreshLayout.setColorScheme(R.color.refresh_scheme_1,
				R.color.refresh_scheme_2, R.color.refresh_scheme_3,
				R.color.refresh_scheme_4);
		LayoutInflater inflater = LayoutInflater.from(this);

		// Inflated without a parent, so the list takes ownership when the header is added.
		View header = inflater.inflate(R.layout.user_info_header, null);
		footerView = LayoutInflater.from(self).inflate(
				R.layout.list_loading_footer, null);
		loadingProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
		loadingText = (TextView) footerView.findViewById(R.id.text_footer);

		ageText = (TextView) header.findViewById(R.id.user_info_age);
		teamCountText = (TextView) header.findViewById(R.id.user_info_team_count);
		fansCountText = (TextView) header.findViewById(R.id.user_info_fans_count);
		commentCountText = (TextView) header.findViewById(R.id.user_info_comment_count);
		avatarView = (CircleImageView) header.findViewById(R.id.user_info_avatar);
		diaryCountText = (TextView) header.findViewById(R.id.user_info_diary_count);
		chatButton = (Button) header.findViewById(R.id.user_info_chat);
		followImage = (ImageView) header.findViewById(R.id.user_info_follow);
		loadingDialog = AddFriendAdapter.ViewHolder.createDialog(self,
				self.getResources().getString(R.string.loading_diaries));
		teamImage = (ImageView) header.findViewById(R.id.user_info_team);
		backButton = (ImageView) findViewById(R.id.head_back_button);
		moreButton = (ImageView) findViewById(R.id.head_right_button);
		// The footer stays hidden until the scroll listener reaches the end of the list.
		footerView.setVisibility(View.GONE);
	 
		// The adapter starts from a snapshot of the still-empty key list; later changes reach it
		// through new snapshots, as RemoveDiaryReceiver sends.
		diaryAdapter = new DiaryMenuAdapter(self,
				ListSnapshot.Builder.of(diaryKeys),
				diaryListView, handler);
		// The checks keep the header and footer from being added twice; the header is added as not
		// selectable.
		if (diaryListView.getHeaderViewsCount() == 0) {
			diaryListView.addHeaderView(header, null, false);

		}
		if (diaryListView.getFooterViewsCount() == 0) {
			diaryListView.addFooterView(footerView);
		}
	
		diaryListView.setAdapter(diaryAdapter);
		diaryListView.setOnScrollListener(new DiaryListScrollListener());
		refreshLayout.setOnRefreshListener(new UserInfoRefreshListener(this));
		followImage.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		teamImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		findViewById(R.id.user_info_root).setOnClickListener(this);

		CircleImageLoader.getInstance(self).bind(targetCid, false,
				avatarView);

 	 
		// Ids below 100500 get empty counts and hidden menu, follow and team icons. One's own
		// profile swaps the menu icon for the collection icon and hides chat, follow and team; any
		// other user starts with counts of 0.
		if (targetCid < 100500) {
			teamCountText.setText("");
			fansCountText.setText("");
			commentCountText.setText("");

			moreButton.setVisibility(View.INVISIBLE);
			followImage.setVisibility(View.INVISIBLE);
			teamImage.setVisibility(View.INVISIBLE);
		} else {
			if (targetCid == myCid) {
				moreButton.setImageResource(R.drawable.user_menu_collection);

				followImage.setVisibility(View.INVISIBLE);
				teamImage.setVisibility(View.INVISIBLE);
				chatButton.setVisibility(View.GONE);
			} else {
				chatButton.setVisibility(View.VISIBLE);
				teamCountText.setText("0");
				fansCountText.setText("0");
				commentCountText.setText("0");
				moreButton.setImageResource(R.drawable.user_menu_more);

				followImage.setVisibility(View.VISIBLE);
				teamImage.setVisibility(View.VISIBLE);
				 
			}
		}

		IntentFilter filter = new IntentFilter("com.ralnevio.ui.diary.recv");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(removeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(removeReceiver, filter);
		}
	}

	/**
	 * Starts a first-page load only when logged in and both canLoadInitial and canLoadDiaries are
	 * open; when a gate is closed nothing happens and the refresh spinner is left as it is.
	 */
	public final void refreshDiaries() {
		try {
			if (!ChanceApplication.isLoggedIn()) {
				CustomToast.makeToast(self, R.string.login_first_toast, Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(163);
				// Without a login the spinner is stopped here, since no task will stop it.
				refreshLayout.setRefreshing(false);
				return;
			}
			if (canLoadInitial && canLoadDiaries) {
				canRefresh = true;
				canLoadInitial = false;
				initialLoadTask = new LoadDiariesTask(self, targetCid);
				CommonUtils.executeTask(initialLoadTask);
			}  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.user_info_root:
			// A zero-distance smooth scroll stops any running fling before the jump to the first
			// row.
			diaryListView.smoothScrollBy(0, 0);
			diaryListView.setSelection(0);
			break;
		case R.id.user_info_follow:
			// Relation flags are reread so the dialog text and listeners match the latest stored
			// state.
			refreshRelations();
			if (!ChanceApplication.isLoggedIn()) {
				CustomToast.makeToast(self, R.string.login_first_toast, Toast.LENGTH_SHORT).show();
				return;
			}
			 
			final ConfirmDialog followDialog = new ConfirmDialog(self);
			if (!isFollowing) {
				followDialog.messageText.setText(getResources().getString(R.string.user_follow_confirm));
				followDialog.confirmButton.setOnClickListener(new UserInfoClickListener(this, followDialog));
				followDialog.cancelButton.setOnClickListener(new FollowCancelListener(this, followDialog));
			} else {
				followDialog.messageText.setText(getResources().getString(R.string.user_unfollow_confirm));
				followDialog.confirmButton.setOnClickListener(new UnfollowConfirmListener(this, followDialog));
				followDialog.cancelButton.setOnClickListener(new UnfollowCancelListener(this, followDialog));
			}
			break;

		case R.id.user_info_team:
			// The team screen opens only when the neighbor has at least one team id.
			if (neighbor == null || neighbor.getTmIDs() == null
					|| neighbor.getTmIDs().size() <= 0) {
				CustomToast.makeToast(self,
						R.string.user_no_teams, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent teamIntent = new Intent(self, MyTeamActivity.class);
			teamIntent.putExtra("isMyteam", false);
			teamIntent.putExtra("idTage", neighbor.getC_Brief_CID());
			teamIntent.putExtra("nameTage", neighbor.getC_Brief_NickName());
			self.startActivity(teamIntent);
			break;

		case R.id.user_info_chat:

			Intent intent = new Intent();
			bundle = new Bundle();
			bundle.putInt("RecvID", targetCid);
			bundle.putString("NickName", MessageStore.getTitle(
					self, targetCid));

			intent.putExtra("notification", bundle);
			// An existing chat screen is reused instead of stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(self, SingleChatActivity.class);
			self.startActivity(intent);
			break;
		case R.id.head_right_button:// 弹出菜单
			// On one's own profile the button opens CollectionDiaryActivity instead of the menu.
			if (targetCid == myCid) {
				Intent myDiaryIntent = new Intent(this,
						CollectionDiaryActivity.class);
				startActivity(myDiaryIntent);
				return;
			}
			refreshRelations();
			View menuView = getLayoutInflater().inflate(R.layout.user_info_menu, null);
			menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			menuPopup.setAnimationStyle(R.style.UserInfoMenuAnimation);

			Window window = getWindow();
			View decorView = window.findViewById(android.R.id.content);
			int gravity = Gravity.TOP | Gravity.RIGHT;
			// Five density-independent pixels converted to pixels and rounded: density 2.0 gives
			// 10.5, cast to 10; density 1.5 gives 8.
			int x = (int) (5.0F * self.getResources().getDisplayMetrics().density + 0.5F);
			int y = decorView.getTop() + rootLayout.getHeight();
			menuPopup.showAtLocation(rootLayout, gravity, x, y);

			// The four rows send their clicks back to this method, handled in the cases below.
			menuView.findViewById(R.id.user_menu_item1).setOnClickListener(this);
			menuView.findViewById(R.id.user_menu_item3).setOnClickListener(this);
			menuView.findViewById(R.id.user_menu_item2).setOnClickListener(this);
			menuView.findViewById(R.id.user_menu_item4).setOnClickListener(this);

			menuItem1Text = (TextView) menuView.findViewById(R.id.user_menu_item1_text);
			menuItem2Text = (TextView) menuView
					.findViewById(R.id.user_menu_item2_text);
			menuItem3Text = (TextView) menuView
					.findViewById(R.id.user_menu_item3_text);
			menuFollowLayout = (LinearLayout) menuView
					.findViewById(R.id.user_menu_item2);
			menuDividerView = menuView.findViewById(R.id.user_menu_divider);

			// Contacts see close-friend and love labels; others get the love row and divider
			// hidden and a follow or unfollow label in the first row.
			if (isContact) {
				if (isMutualFollow)
					menuItem1Text.setText(R.string.user_menu_remove_close_friend);
				else
					menuItem1Text.setText(R.string.user_menu_close_friend);
				if (isFollowedBy) {
					menuItem2Text.setText(R.string.user_menu_unlove);
				} else {
					menuItem2Text.setText(R.string.user_menu_love);
				}
			} else {
				menuFollowLayout.setVisibility(View.GONE);
				menuDividerView.setVisibility(View.GONE);
				if (isFollowerOnly) {

					menuItem1Text.setText(R.string.user_menu_unfollow);
				} else {

					menuItem1Text.setText(R.string.user_menu_follow);
				}
			}

			if (isBlacklisted) {
				menuItem3Text.setText(R.string.user_menu_unblock);
			} else {
				menuItem3Text.setText(R.string.user_menu_block);
			}
			break;

		case R.id.user_menu_item1:
			menuPopup.dismiss();
			// The login check guards only the contact branch; the non-contact follow dialog is
			// built without it.
			if (isContact) { 
				if (!ChanceApplication.isLoggedIn()) {
					CustomToast.makeToast(self, R.string.login_first_toast, Toast.LENGTH_SHORT).show();
					return;
				}
				ConfirmDialog closeToFriendDialog;
				if (isMutualFollow) {
					closeToFriendDialog= new ConfirmDialog(self);
					closeToFriendDialog.messageText.setText(
							R.string.user_remove_close_friend_confirm);
					closeToFriendDialog.confirmButton.setOnClickListener(new RemoveFriendConfirmListener(this, closeToFriendDialog));
					closeToFriendDialog.cancelButton.setOnClickListener(new RemoveFriendCancelListener(this, closeToFriendDialog));

				} else {
					closeToFriendDialog = new ConfirmDialog(self);
					if (isFollowedBy) {
						closeToFriendDialog.messageText.setText(
								R.string.user_close_friend_back_confirm);
						closeToFriendDialog.confirmButton.setOnClickListener(new UserInfoFollowClickListener(this, closeToFriendDialog));
						closeToFriendDialog.cancelButton.setOnClickListener(new UserInfoDismissClickListener(this, closeToFriendDialog));
					} else if (isFollowerOnly) {
						closeToFriendDialog.messageText.setText(
								R.string.user_close_friend_follower_confirm);
						closeToFriendDialog.confirmButton.setOnClickListener(new FollowerConfirmListener(this, closeToFriendDialog));
						closeToFriendDialog.cancelButton.setOnClickListener(new DismissDialogListener2(this, closeToFriendDialog));
					} else if (!isMutualFollow) {
						closeToFriendDialog.messageText.setText(
								R.string.user_close_friend_confirm);
						closeToFriendDialog.confirmButton.setOnClickListener(new FollowClickListener2(this, closeToFriendDialog));
						closeToFriendDialog.cancelButton.setOnClickListener(new UserInfoDismissListener(this,
								closeToFriendDialog));
					}
				}
			} else {
				final ConfirmDialog closeToFriendDialog = new ConfirmDialog(self);
				if (!isFollowerOnly) {
					closeToFriendDialog.messageText.setText(getResources().getString(R.string.user_follow_message));
					closeToFriendDialog.confirmButton.setOnClickListener(new AtClickListener3(this, closeToFriendDialog));
					closeToFriendDialog.cancelButton.setOnClickListener(new FollowUserCancelListener(this, closeToFriendDialog));
				} else {
					closeToFriendDialog.messageText.setText(getResources().getString(R.string.user_unfollow_message));
					closeToFriendDialog.confirmButton.setOnClickListener(new CancelFollowConfirmListener(this, closeToFriendDialog));
					closeToFriendDialog.cancelButton.setOnClickListener(new CancelFollowCancelListener(this, closeToFriendDialog));
				}
			}
			break;

		case R.id.user_menu_item2:

			menuPopup.dismiss();
			if (!ChanceApplication.isLoggedIn()) {
				CustomToast.makeToast(self, R.string.login_first_toast, Toast.LENGTH_SHORT).show();
				return;
			} else if (targetCid == myCid) {
				CustomToast.makeToast(self,
						getResources()
								.getString(R.string.user_menu_self), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			final ConfirmDialog confirmDialog = new ConfirmDialog(self);
			if (isMutualFollow) {
				confirmDialog.messageText.setText(R.string.user_love_mutual_confirm);
				confirmDialog.confirmButton.setOnClickListener(new UserInfoLoveClickListener(this, confirmDialog));
				confirmDialog.cancelButton.setOnClickListener(new DismissClickListener8(this, confirmDialog));
			} else if (isFollowerOnly) {
				confirmDialog.messageText.setText(getResources().getString(R.string.user_love_follower_confirm));
				confirmDialog.confirmButton.setOnClickListener(new LoveClickListener(this, confirmDialog));
				confirmDialog.cancelButton.setOnClickListener(new DismissClickListener9(this, confirmDialog));
			} else if (!isFollowedBy) {
				confirmDialog.messageText.setText(getResources().getString(R.string.user_love_confirm));

				confirmDialog.confirmButton.setOnClickListener(new LoveClickListener2(this, confirmDialog));
				confirmDialog.cancelButton.setOnClickListener(new DismissClickListener10(this, confirmDialog));
			} else if (isFollowedBy) {
				confirmDialog.messageText.setText(getResources().getString(R.string.user_unlove_confirm));

				confirmDialog.confirmButton.setOnClickListener(new LoveClickListener3(this, confirmDialog));
				confirmDialog.cancelButton.setOnClickListener(new DismissClickListener11(this, confirmDialog));
			}
			break;

		case R.id.user_menu_item3:
			menuPopup.dismiss();
			final ConfirmDialog iv2_confirmDialog = new ConfirmDialog(self);
			// The message is assembled from resource strings around the neighbor's nickname; the
			// same confirm listener class handles both block and unblock.
			if (isBlacklisted) {
				iv2_confirmDialog.messageText.setText(getResources().getString(R.string.blacklist_move) +neighbor.getC_Brief_NickName() +
		getResources().getString(R.string.blacklist_remove_suffix));
			} else {
				iv2_confirmDialog.messageText.setText(getResources().getString(R.string.blacklist_warning)
		+getResources().getString(R.string.blacklist_move)+neighbor.getC_Brief_NickName()
		+getResources().getString(R.string.blacklist_add_suffix));
			}
			iv2_confirmDialog.confirmButton.setOnClickListener(new FollowClickListener(this, iv2_confirmDialog));
			iv2_confirmDialog.cancelButton.setOnClickListener(new DismissOnClickListener2(this, iv2_confirmDialog));
			
			break;

		case R.id.user_menu_item4:
			menuPopup.dismiss();
			ActionDialog dialog = new ActionDialog(self, dialogOptions);
			dialog.listView.setOnItemClickListener(new UserInfoItemClickListener(this, dialog));
			break;
		}

		// The back button's id matches none of the cases above, so it is handled here after the
		// switch.
		if (backButton == v)
			finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; the shared key list is cleared and all four tasks
		// are cancelled.
		unregisterReceiver(removeReceiver);
		diaryKeys.clear();
		CommonUtils.cancelTask(initialLoadTask);
		CommonUtils.cancelTask(loadMoreTask);
		CommonUtils.cancelTask(blockTask);
		CommonUtils.cancelTask(unblockTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The relation flags are not reread here, so the follow icon reflects the last
		// refreshRelations call.
		if (isContact && isVisible) {
			refreshMode = 1;
		}
		if (isFollowing)
			followImage.setImageResource(R.drawable.user_follow_on);
		else
			followImage.setImageResource(R.drawable.user_follow_off);
		
		// Set before the neighbor thread starts below, since that thread calls neighborDao.
		if (neighborDao == null)
			neighborDao = ChanceApplication.getAccountInfo();
		if (firstResume) {
			diaryListView.setAdapter(diaryAdapter);
			firstResume = false;
			new Handler().postDelayed(new UserInfoRefreshRunnable(this), 500L);
			new RefreshNeighborThread(self, String.valueOf(targetCid)).start();
		}
		DiaryPreloader presenter7 = diaryPresenter;
		// The flag is cleared before notify so a preloader waiting on its monitor sees it unpaused
		// when it wakes; a new preloader job is then queued on every resume.
		presenter7.paused = false;
		synchronized (presenter7) {
			presenter7.notify();
		}
		executorHolder.executor.execute(executorHolder.new Job<DiaryPreloader>(diaryPresenter));
		diaryAdapter.notifyDataSetChanged();
	}

	 
	@Override
	public void onPause() {
		DiaryPreloader presenter7 = diaryPresenter;
		// Setting paused and notifying under the preloader's lock lets a waiting preloader see the
		// pause right away.
		presenter7.paused = true;
		synchronized (presenter7) {
			presenter7.notify();
		}
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, and the event is still passed to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Reads the follow relations from dataStore with the target id and relation codes 1, 2 and 0,
	 * and the block state from BlacklistManager using dataStore's context and user id.
	 */
	private void refreshRelations() {
		isFollowing = dataStore.hasMessages(targetCid);
		isMutualFollow = dataStore.hasMessageFrom(targetCid, 1);
		isFollowedBy = dataStore.hasMessageFrom(targetCid, 2);
		isFollowerOnly = dataStore.hasMessageFrom(targetCid, 0);
		 
		isBlacklisted = BlacklistManager.isBlacklisted(dataStore.context, dataStore.userId, targetCid);
	}

}
