/*
 * Shows a user's diary feed: an outer MeasureListView of diary identifiers, with an inner ListView
 * of cached list states in its header and a load-more footer. On first load, LoadCacheThread
 * rebuilds diaries from a content provider, stores each DiaryItem in DiaryCache under a
 * "CID-DiaryID" key and posts the ids to the shared handler. RefreshTask downloads the first page
 * and replaces the identifiers; LoadMoreTask appends the next page, using totalCount and
 * currentDiary as its position. The scroll listener steers a DiaryPreloader and starts those
 * tasks, gated by the canLoad, needRefresh, hasMore and hasNextPage flags. onResume and onPause
 * wake or pause the preloader.
 */
package com.ralnevio.ui.diary;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.ui.camera.CropImageActivity;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.views.MeasureListView;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToast;
import unnamed.DiaryCache;
import unnamed.DiaryCommentUris;
import unnamed.DiaryItem;
import unnamed.DiaryListAdapter;
import unnamed.DiaryListState;
import unnamed.DiaryMenuAdapter;
import unnamed.DiaryRefreshCompleteRunnable;
import unnamed.DiaryRefreshListener;
import unnamed.DiaryRefreshRunnable;
import unnamed.DiaryHandler;
import unnamed.DiaryListUpdateRunnable;
import unnamed.DiaryStore;
import unnamed.ImageEntry2;
import unnamed.ImageItem;
import unnamed.AppConstants;
import unnamed.UserInfoLauncher;
import unnamed.ListSnapshot;
import unnamed.LoadingDialogs;
import unnamed.PhotoSelectionListener;
import unnamed.PicassoManager;
import unnamed.CommonUtils;
import unnamed.TaskExecutor;
import unnamed.LengthPrefixCodec;
import unnamed.PhotoSelectClickListener;
import unnamed.DiaryEditClickListener;
import unnamed.DiaryRefreshClickListener;
import unnamed.DiaryPreloader;

/**
 * Owns the list views, the paging flags and the background tasks; most UI results are handed back
 * through the handler as message codes and delayed runnables.
 */
public class DiaryFragment extends BaseFragment implements OnClickListener{
	
	public CustomSwipeRefreshLayout refreshLayout;
	/**
	 * Published in initViews and cleared in onDestroy; background code and the scroll listener
	 * send message codes through it, and LoadCacheThread drops its result when it is null.
	 */
	public static DiaryHandler sharedHandler = null;
	public DiaryHandler handler;
	public MeasureListView measureListView;
	public DiaryMenuAdapter listAdapter;
	public DiaryListAdapter diaryAdapter;
	public ListView listView;
	public View footerView;
	/**
	 * Exposed only through getPageSize; holds 10.
	 */
	private static int pageSize = 10;
	/**
	 * Number of diaries downloaded so far, shared by every instance. RefreshTask sets it to the
	 * page size and LoadMoreTask adds each page, passing the old value as the offset: a refresh of
	 * 10 gives 10, then load-more calls downloadDiaries(10, ...) and leaves 20. The scroll
	 * listener treats 0 as nothing loaded and refreshes instead.
	 */
	public static int totalCount = 0;
	/**
	 * Previous first visible position of the outer list, compared with the new one to tell which
	 * way the list moved.
	 */
	private int firstVisibleIndex;//可见列表的第一个元素的index
	private TaskExecutor taskManager;
	private DiaryPreloader loader;
	public FragmentActivity activity;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView titleText;
	private RelativeLayout titleBar;
	//
	private ArrayList<String> identifiers = new ArrayList<String>();//记录当前加载的日记id
	private ArrayList<DiaryListState> diaryItems = new ArrayList<DiaryListState>();//记录当前加载的日记的列表
	/**
	 * startRefresh clears this so repeated pulls are ignored; onResume and enableLoad set it
	 * again.
	 */
	boolean canLoad = true;  //标记是否能进行下一页请求
	boolean hasMore = true;//标记是否还有下一页
	/**
	 * Cleared when a load-more starts, so startRefresh does nothing until onResume or
	 * enableRefresh sets it again.
	 */
	boolean needRefresh = true; //标记是否允许刷新
	/**
	 * Set only through markHasNextPage; until then, reaching the list end starts a refresh rather
	 * than a load-more.
	 */
	boolean hasNextPage = false;
	int userId = 0;
	private Object lock = new Object();
	public boolean autoRefresh = true;//标记是否需要刷新
	/**
	 * One-shot flag: set by enableShowLoading, then consumed by the next startRefresh that passes
	 * its gates, which shows the footer progress.
	 */
	private boolean showLoading = false;//标记是否显示等待状态
	private boolean isFirstLoad = true;//标记是否首次加载
	public Dialog loadingDialog = null;//显示等待的dialog
	private View headerView;
	private ProgressBar loadingBar;
	private TextView footerText;
	/**
	 * Last diary of the most recently downloaded page; its CID and DiaryID tell the next load-more
	 * where to continue.
	 */
	private DiaryMode currentDiary = new DiaryMode();
	//
	public static ProgressBar getLoadingBar(DiaryFragment fragment) {
		return fragment.loadingBar;
	}

	public static TextView getFooterText(DiaryFragment fragment) {
		return fragment.footerText;
	}

	public static boolean enableShowLoading(DiaryFragment fragment) {
		fragment.showLoading = true;
		return true;
	}

	public static ArrayList getDiaryItems(DiaryFragment fragment) {
		return fragment.diaryItems;
	}

	public static boolean setHasMore(DiaryFragment fragment, boolean hasMore) {
		fragment.hasMore = hasMore;
		return hasMore;
	}

	public static ArrayList getIdentifiers(DiaryFragment fragment) {
		return fragment.identifiers;
	}

	public static int getPageSize() {
		return pageSize;
	}

	public static boolean enableLoad(DiaryFragment fragment) {
		fragment.canLoad = true;
		return true;
	}

	public static boolean enableRefresh(DiaryFragment fragment) {
		fragment.needRefresh = true;
		return true;
	}

	public static boolean markHasNextPage(DiaryFragment fragment) {
		fragment.hasNextPage = true;
		return true;
	}

	public static Object getLock(DiaryFragment fragment) {
		return fragment.lock;
	}
	//
	/**
	 * 日志删除的广播
	 */
	final class ItemRemovedReceiver extends BroadcastReceiver {

		private DiaryFragment owner = DiaryFragment.this;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			// Removes only the first identifier equal to the broadcast "identify" value and then
			// hands the adapter a fresh snapshot; an id not in the list changes nothing.
			// Registered without a handler, so it runs on the main thread.
			int type = bundle.getInt("type");
			String id = bundle.getString("identify");
			for(int i = 0; i < owner.identifiers.size(); i++) {
				if(owner.identifiers.get(i).equals(id)) {
					owner.identifiers.remove(i);
					owner.listAdapter.setDiaries(ListSnapshot.Builder.of(owner.identifiers));
					break;
				}
			}
		}
	}

	/**
	 * Registered in onActivityCreated and unregistered in onDestroy.
	 */
	private ItemRemovedReceiver receiver = new ItemRemovedReceiver();
	//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The executor obtained here runs the preloader job on each onResume.
		taskManager = ChanceApplication.getAppComponent().getTaskExecutor();
		// The preloader works over the identifiers list, so ids added or removed later are visible
		// to it.
		loader = new DiaryPreloader(identifiers);
	}
	/**
	 * The handler exists before any view does; initViews later publishes it as sharedHandler.
	 */
	public DiaryFragment(){
		handler = new DiaryHandler(this);
	}
	@Override
	public final void initViews(View view, LayoutInflater inflater) {
		leftIcon = (ImageView) view.findViewById(R.id.leftIcon);
		rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
		titleText = (TextView) view.findViewById(R.id.title_text);
		titleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
		activity = getActivity();
		// The login id filters every cache query and keys the saved diaries.
		userId = ChanceApplication.getLoginId();
		loadingDialog = LoadingDialogs.DialogFactory.createDialog(activity, activity.getResources().getString(R.string.loading));
		// The inner diary list lives inside the header view, so it scrolls with the outer list;
		// setListViewHeight later sizes it to show all rows.
		headerView = inflater.inflate(R.layout.diarylist_pull_layout, null);
		listView = (ListView) headerView.findViewById(R.id.diary_container);
		footerView = inflater.inflate(R.layout.ui_diary_list_footer, null);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.tag_progress_bar);
		footerText = (TextView) footerView.findViewById(R.id.tag_prompt);
		
		refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.diary_refresh);
		refreshLayout.setColorSchemeColors(R.color.refresh_color_1,
				R.color.refresh_color_2, R.color.refresh_color_3,
				R.color.refresh_color_4);
		measureListView = (MeasureListView) view.findViewById(R.id.common_listview);	
		// The menu adapter works from a snapshot of identifiers and gets the handler to post back
		// to.
		listAdapter = new DiaryMenuAdapter(activity, ListSnapshot.Builder.of(identifiers), measureListView, handler);
		diaryAdapter = new DiaryListAdapter(activity, listView, diaryItems); 
		listView.setAdapter(diaryAdapter);
		// Header and footer are added before setAdapter, which older ListView versions require.
		measureListView.addHeaderView(headerView);
		measureListView.addFooterView(footerView);
		measureListView.setAdapter(listAdapter);
		measureListView.setOnScrollListener(new ListScrollListener());
		leftIcon.setImageResource(R.drawable.back);
		rightIcon.setImageResource(R.drawable.add_diary);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		titleText.setText(R.string.diary);
		titleBar.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(new DiaryRefreshListener(DiaryFragment.this));
		// Published before loadLazyContent, because LoadCacheThread reads sharedHandler when it
		// finishes and drops its message if it is still null.
		sharedHandler = handler;
		loadLazyContent();
	}
	@Override
	public final int getLayoutId() {
		return R.layout.ui_diary_fragment;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listens for removal broadcasts. From API 33 an export flag is required;
		// RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
		IntentFilter filter = new IntentFilter("com.ralnevio.ui.diary.recv");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the static handler makes late background results drop their message rather than
		// reach a destroyed fragment.
		sharedHandler = null;
		activity.unregisterReceiver(receiver);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reopens both gates that startRefresh and the scroll listener close, and stops any
		// spinner still showing.
		canLoad = true;
		needRefresh = true;
		refreshLayout.setRefreshing(false);
		listAdapter.notifyDataSetChanged();
		//从数据库中取出cache
		String selection = "field0=" + userId;
		ArrayList<DiaryListState> states = new ArrayList<DiaryListState>();
		Cursor c = activity.getContentResolver().query(DiaryCommentUris.uri22, null,
				selection, null, null);
		// An empty or null cursor leaves states empty, so the inner list is cleared below.
		if (c != null && c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				DiaryMode diary = new DiaryMode();
				DiaryListState state = new DiaryListState();
				diary.setC_Diary_ID(c.getLong(c.getColumnIndex("field1")));
				diary.setC_Diary_Address(c.getString(c.getColumnIndex("field8")));
				diary.setC_Diary_Audio(c.getString(c.getColumnIndex("field16")));
				diary.setC_Diary_Audio_PlayCount(c.getInt(c.getColumnIndex("field18")));
				diary.setC_Diary_Audio_TotalTime(c.getInt(c.getColumnIndex("field17")));
				diary.setC_Diary_Authority(c.getInt(c.getColumnIndex("field9")));
				diary.setC_Diary_CID(c.getInt(c.getColumnIndex("field2")));
				diary.setC_Diary_CommentNum(c.getInt(c.getColumnIndex("field11")));
				diary.setC_Diary_Content(c.getString(c.getColumnIndex("field6")));
				diary.setC_Diary_DiaryID(c.getInt(c.getColumnIndex("field3")));
				diary.setC_Diary_DiaryPicURL(c.getString(c.getColumnIndex("field14")));
				diary.setC_Diary_DiaryType(c.getInt(c.getColumnIndex("field10")));
				diary.setC_Diary_Property(c.getInt(c.getColumnIndex("field19")));
				diary.setC_Diary_Download_Time(System.currentTimeMillis());
				diary.setC_Diary_ID(c.getInt(c.getColumnIndex("field1")));
				diary.setC_Diary_PariseNum(c.getInt(c.getColumnIndex("field12")));
				diary.setC_Diary_ThumbURL(c.getString(c.getColumnIndex("field15")));
				diary.setC_Diary_Time(c.getLong(c.getColumnIndex("field7")));
				diary.setC_Diary_UserID(c.getInt(c.getColumnIndex("field4")));
				diary.setC_Diary_UserNickName(c.getString(c.getColumnIndex("field5")));
				diary.setC_Diary_Self_NickName(c.getString(c.getColumnIndex("field30")));
				diary.setpShape(c.getInt(c.getColumnIndex("field34")));
				// Stored as an int; only 1 means true.
				diary.setAtType(c.getInt(c.getColumnIndex("field31")) == 1);
				c.getString(c.getColumnIndex("field14"));
				c.getString(c.getColumnIndex("field13"));
				String StringAtNickNames = c.getString(c.getColumnIndex("field32"));
				String StringAtCIDs = c.getString(c.getColumnIndex("field33"));
				ArrayList<String> AtNickNames = new ArrayList<String>();
				ArrayList<String> AtCids = new ArrayList<String>();
				// Names and CIDs are parsed from length-prefixed strings and paired by index, so
				// the j-th CID gets the j-th name; a null CID list gives an empty at-list.
				// Integer.valueOf throws on a non-numeric CID.
				AtNickNames = LengthPrefixCodec.parseWrapped(StringAtNickNames);
				AtCids = LengthPrefixCodec.parseWrapped(StringAtCIDs);
				List<AtMode> atList = new ArrayList<AtMode>();
				if(AtCids != null) {
					for (int j = 0; j < AtCids.size(); j++) {
						AtMode mode = new AtMode();
						mode.setAtCID(Integer.valueOf(AtCids.get(j)));
						mode.setAtName(AtNickNames.get(j));
						atList.add(mode);
					}
				}
				diary.setAtList(atList);
				// The with-list pairs the names in field35 with the CIDs in field13, in the same
				// way as the at-list.
				String StringWithNickNames = c.getString(c.getColumnIndex("field35"));
				String StringWithCIDs = c.getString(c.getColumnIndex("field13"));
				ArrayList<String> WithNickNames = new ArrayList<String>();
				ArrayList<String> WithCids = new ArrayList<String>();
				WithNickNames = LengthPrefixCodec.parseWrapped(StringWithNickNames);
				WithCids = LengthPrefixCodec.parseWrapped(StringWithCIDs);
				List<AtMode> withList = new ArrayList<AtMode>();
				if(StringWithCIDs != null) {
					for (int j = 0; j < WithCids.size(); j++) {
						AtMode mode = new AtMode();
						mode.setAtCID(Integer.valueOf(WithCids.get(j)));
						mode.setAtName(WithNickNames.get(j));
						withList.add(mode);
					}
				}
				diary.setWithList(withList);
				state.mode = diary;
				// The paging state of each cached list is restored alongside its diary.
				state.pageIndex = c.getInt(c.getColumnIndex("field20"));
				state.sortType = c.getInt(c.getColumnIndex("field21"));
				state.totalCount = c.getInt(c.getColumnIndex("field22"));
				state.items = LengthPrefixCodec.parseWrapped(c.getString(c.getColumnIndex("field24")));
				state.hasMore = c.getInt(c.getColumnIndex("field25")) == 1;
				state.loading = c.getInt(c.getColumnIndex("field26")) == 1;
				state.pageSize = c.getInt(c.getColumnIndex("field27"));
				state.startOffset = c.getInt(c.getColumnIndex("field29"));
				state.loadedCount = c.getInt(c.getColumnIndex("field28"));
				state.keyword = c.getString(c.getColumnIndex("field36"));
				states.add(state);
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		// The field is reassigned, so getDiaryItems returns this new list from now on; the adapter
		// is pointed at it too.
		diaryItems = states;
		diaryAdapter.diaries = diaryItems;
		diaryAdapter.notifyDataSetChanged();
		// Re-measures the inner list so the header is tall enough for every state row.
		setListViewHeight(listView);
		sharedHandler.sendEmptyMessage(168);
		//
		loader.paused = false;
		synchronized(loader) {
			loader.notify();
		};
		// Each resume submits a new Job wrapping the same loader.
		taskManager.executor.execute(taskManager.new Job<DiaryPreloader>(loader));
	}
	
	@Override
	public void onPause() {
		// Sets paused and then wakes the loader, so a waiting worker notices the pause at once.
		loader.paused = true;
		synchronized(loader) {
			loader.notify();
		};
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_bar:
			// A zero scroll stops any fling in progress, so setSelection(0) is not overridden by
			// it.
			measureListView.smoothScrollBy(0, 0);
			measureListView.setSelection(0);
			break;
		case R.id.leftIcon:
			new UserInfoLauncher(activity, userId).openUserInfo();
			break;
		case R.id.rightIcon:{
			// Builds a drop-down menu: shown first so the window exists, then placed at the top
			// with y equal to the title bar height, full width and no dimming.
			Dialog dialog = new Dialog(activity, R.style.diary_dialog);
			LayoutInflater factory = LayoutInflater.from(activity);
			View menu = factory.inflate(R.layout.diary_add_refresh, null);
			dialog.show();
			dialog.setContentView(menu);
			dialog.setCanceledOnTouchOutside(true);
			final Window window = dialog.getWindow();
			window.setGravity(Gravity.TOP);// 设置窗口在顶部  
			window.setWindowAnimations(R.style.dialogWindowAnim);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.x = 0;// 新位置X坐标
			lp.y = titleBar.getHeight();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			lp.dimAmount = 0.000f;// 设置黑色透明度
			window.setAttributes(lp);//将属性设置给窗体
			ImageView add_photo = (ImageView) window.findViewById(R.id.add_photo);
			ImageView add_diary = (ImageView) window.findViewById(R.id.add_diary);
			ImageView refresh = (ImageView) window.findViewById(R.id.add_refresh);
			// Each menu listener receives this fragment and the dialog.
			add_photo.setOnClickListener(new PhotoSelectClickListener(this, dialog));
			add_diary.setOnClickListener(new DiaryEditClickListener(this, dialog));
			refresh.setOnClickListener(new DiaryRefreshClickListener(this, dialog));
		}
		break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 1 returns picked photos; only the first photo's path is used. If the file
		// exists it is sent to CropImageActivity under imgToCropKey, and a missing file or a
		// failure starting the activity shows an error toast.
		if(requestCode == 1 && getActivity().RESULT_OK == resultCode) {
			ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("photos");
			String path = imageList.get(0).path;
			if(path != null && new File(path).exists()) {
				try {
					Intent cropIntent = new Intent(activity, CropImageActivity.class);
					Bundle cropBundle = new Bundle();
					cropBundle.putString(AppConstants.imgToCropKey, path);
					cropIntent.putExtras(cropBundle);
					startActivity(cropIntent);
				} catch (Exception e) {
					CustomToast.makeToast(activity, getResources().getString(R.string.image_src_error), Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeToast(activity, getResources().getString(R.string.image_src_error_two), Toast.LENGTH_SHORT).show();
			}
		}
	}

	final class ListScrollListener implements OnScrollListener {
		/**
		 * 页面停止在某一item的索引,等于visibleItemIndex+visibleItemCount-2
		 */
		private int lastVisibleIndex = 0;
		private DiaryFragment owner = DiaryFragment.this;
		@Override
		public void onScroll(AbsListView view, int visibleItemIndex,
				int visibleItemCount, int totalItemCount) {
			 // With N items plus one header and one footer, the footer is the last visible row
			 // when first+count = N+2, which makes this N. For example, 10 items with first 4 and
			 // count 8 gives 10, equal to the adapter count.
			 lastVisibleIndex = visibleItemIndex + visibleItemCount - 2;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			PicassoManager imageLoader = ChanceApplication.getEncryptor();
			// Image loading for this activity's tag pauses only during a fling, meaning neither
			// idle nor touch-scroll, and resumes otherwise.
			if(scrollState != OnScrollListener.SCROLL_STATE_IDLE && scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				imageLoader.picasso.pauseTag(owner.activity);
			} else {
				imageLoader.picasso.resumeTag(owner.activity);
			}
			int listid = view.getId();
			// Only the outer list updates direction: a larger first position means the list moved
			// toward later items, so scrollingUp is false.
			if(listid == owner.measureListView.getId()) {	
				int currentIndex = owner.measureListView.getFirstVisiblePosition();//当前可见列表第一个item的index
				if(currentIndex > firstVisibleIndex) {//列表上滚
					owner.loader.scrollingUp = false;
				} else if(currentIndex < firstVisibleIndex) {//列表下滚
					owner.loader.scrollingUp = true;
				}
				firstVisibleIndex =currentIndex;
			}
			if(owner.listAdapter.getCount() > 0) {
				// Maps the first visible row to an adapter index by subtracting the header count,
				// clamped to [0, count-1]. Row 0 with one header gives -1, which becomes 0; row 15
				// with 10 items gives 9.
				int itemIndex = Math.max(0, Math.min(firstVisibleIndex - owner.measureListView.getHeaderViewsCount(), owner.listAdapter.getCount() - 1));
				ImageEntry2 itemEntity = (ImageEntry2) owner.listAdapter.getItem(itemIndex);
				// The entry's title is the identifier the preloader restarts from.
				String identifier = itemEntity.title;
				reloadLoader(owner, identifier);
			}
			// Acts only when scrolling has stopped with the footer as the last row. Without a next
			// page or with nothing counted yet it refreshes; otherwise it tries a load-more.
			if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == owner.listAdapter.getCount()) {
				owner.footerView.setVisibility(View.VISIBLE);
				try {
					if(hasNextPage == true && totalCount != 0) {
						// A logged-out user gets the login screen and message 163, and nothing
						// loads.
						if(!ChanceApplication.isLoggedIn()) {
					    	owner.refreshLayout.setRefreshing(false);
					    	((HomeTabActivity) owner.getActivity()).showLogin();
					    	sharedHandler.sendEmptyMessage(163);
							return;
						}
					    if(canLoad && hasMore && needRefresh) {
					    	// Clearing needRefresh here blocks startRefresh while the page
					    	// downloads.
					    	needRefresh = false;//load more的时候不允许refresh
					    	sharedHandler.sendEmptyMessage(166);
					    	CommonUtils.executeTask(owner.new LoadMoreTask(owner.activity));
					      }
					    if(!hasMore) {
					    	sharedHandler.sendEmptyMessage(167);
					      }
					} else {
						startRefresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Downloads the page after the one shown in the background, caches its items, then appends
	 * their ids on the main thread.
	 */
	public final class LoadMoreTask extends AsyncTask<Void, Void, Object> {
		public final DiaryFragment fragment = DiaryFragment.this;
		private FragmentActivity activity;
		public LoadMoreTask(FragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		protected final void onPreExecute() {
			refreshLayout.setRefreshing(false);
		}

		@Override
		protected Object doInBackground(Void... params) {
			return fetchDiaryPage();
		}

		// 获取日记评论数据
		private ArrayList<String> fetchDiaryPage() {
			
			ArrayList<String> diaryIds = new ArrayList<String>();
			List<DiaryAndCommentMode> diaryPages = null;
			try {
				// Continues from the last diary of the previous page; after a refresh, that is the
				// refresh page's last diary.
				int cid = currentDiary.getC_Diary_CID();
				int diaryId = currentDiary.getC_Diary_DiaryID();
				// Any download failure leaves diaryPages null, and an empty id list is returned.
				diaryPages = ChanceApplication.getAccountInfo().downloadDiaries(totalCount, cid, diaryId);
			} catch (Exception e) {
				// 下载失败时返回空列表
			}

			if (!(diaryPages == null || diaryPages.isEmpty())) {
				// Advanced before the loop, from the background thread, so the next request's
				// offset covers this page.
				totalCount += diaryPages.size();
				DiaryItem diaryItem = null;
				for (int i = 0; i < diaryPages.size(); i++) {
					DiaryAndCommentMode p = diaryPages.get(i);
					currentDiary = p.getDiary();
					// 日记图片URL
					int c_diaryId = p.getDiary().getC_Diary_CID();
					String pics = p.getDiary().getC_Diary_DiaryPicURL();
					String wd = p.getDiary().getC_Diary_DiaryParID();
					diaryItem = new DiaryItem();
					diaryItem.cachedDiary = p;
					diaryItem.pictures = LengthPrefixCodec.parseSegments(pics);
					diaryItem.parIds = LengthPrefixCodec.parseSegments(wd);
					// The praised flag is looked up per diary from the login id, diary id and CID.
					diaryItem.praised = PhotoSelectionListener.isRecorded(DiaryFragment.this.activity, ChanceApplication.getLoginId(), p.getDiary().getC_Diary_DiaryID(), c_diaryId);
					//将日记内容存入当前列表
					String diaryIdentify = p.getDiary().getC_Diary_CID() + "-" + p.getDiary().getC_Diary_DiaryID();
					diaryIds.add(diaryIdentify);
					synchronized (DiaryCache.getInstance().lock) {
						DiaryCache.cache.put(diaryIdentify, diaryItem);
					}
				}
			}
			return diaryIds;
		}

		@Override
		protected void onPostExecute(Object result) {
			
			//更新列表ui
			ArrayList<String> item = (ArrayList<String>) result;
			// pos is the last index before the append, so the preloader restarts at the boundary
			// between old and new items.
			int pos = identifiers.size()-1;
			identifiers.addAll(item);
			reloadLoader(DiaryFragment.this, identifiers.get(pos));
			// The list update runs 200 ms later on the fragment's handler, with only the new ids.
			handler.postDelayed(new DiaryListUpdateRunnable(this, item), 200);
		}
	}
	
	public final class RefreshTask extends AsyncTask<Void, Void, Object> {
		public final DiaryFragment fragment = DiaryFragment.this;

		@Override
		protected void onPreExecute() {
			refreshLayout.setRefreshing(true);
		}

		@Override
		protected Object doInBackground(Void... params) {
			return fetchLatestDiaries();
		}

		@Override
		protected void onPostExecute(Object result) {
			
			ArrayList<String> item = (ArrayList<String>) result;
			// An empty result keeps the current identifiers, but the completion runnable is still
			// posted.
			if(item.size() > 0) {
				identifiers.clear();
				identifiers.addAll(item);
				reloadLoader(DiaryFragment.this, identifiers.get(0));
			}
			// onPostExecute runs on the main thread, so this Handler is bound to the main looper.
			new Handler().postDelayed(new DiaryRefreshCompleteRunnable(this, item), 200);
		}

		// 获取日记评论数据
		private ArrayList<String> fetchLatestDiaries() {
		    
			ArrayList<String> diaryIds = new ArrayList<String>();
			List<DiaryAndCommentMode> diaryPages = null;
			ArrayList<DiaryItem> diaryItems = new ArrayList<DiaryItem>(); //用来保存当前搜集到的日记信息
			try {
				// Offset and position are all 0, asking for the first page.
				diaryPages = ChanceApplication.getAccountInfo().downloadDiaries(0, 0, 0);
			} catch (Exception e) {
				// 下载失败时返回空列表
			}

			if (!(diaryPages == null || diaryPages.isEmpty())) {
				// Reset, not added to, since this page replaces everything.
				totalCount = diaryPages.size();
				DiaryItem diaryItem = null;
				for (int i = 0; i < diaryPages.size(); i++) {
					DiaryAndCommentMode p = diaryPages.get(i);
					currentDiary = p.getDiary();
					// 日记图片URL
					int c_diaryId = p.getDiary().getC_Diary_CID();
					String pics = p.getDiary().getC_Diary_DiaryPicURL();
					String wd = p.getDiary().getC_Diary_DiaryParID();
					diaryItem = new DiaryItem();
					diaryItem.cachedDiary = p;
					diaryItem.pictures = LengthPrefixCodec.parseSegments(pics);
					diaryItem.parIds = LengthPrefixCodec.parseSegments(wd);
					diaryItem.praised = PhotoSelectionListener.isRecorded(DiaryFragment.this.activity, ChanceApplication.getLoginId(), p.getDiary().getC_Diary_DiaryID(), c_diaryId);
					//将日记内容存入当前列表
					String diaryIdentify = p.getDiary().getC_Diary_CID() + "-" + p.getDiary().getC_Diary_DiaryID();
					diaryIds.add(diaryIdentify);
					diaryItems.add(diaryItem);
					synchronized (DiaryCache.getInstance().lock) {
						DiaryCache.cache.put(diaryIdentify, diaryItem);
					}
				}
				// Persists the fresh page for this user only when the download returned items.
				DiaryStore.saveDiaries(activity, userId, diaryItems);
			}
			return diaryIds;
		}
	}
	
	//开始去拉取数据
  public final void startRefresh() {
	  
	try {
	    //检测是否已登录
	    if(!ChanceApplication.isLoggedIn()) {
	    	sharedHandler.sendEmptyMessage(163);
	    	refreshLayout.setRefreshing(false);
			return;
		}
	    // canLoad is cleared at once, so later calls are ignored until something re-enables it;
	    // footer progress shows only if showLoading was set.
	    if (canLoad && needRefresh) {
		      canLoad = false;
		      if (showLoading) {
			        footerText.setText(R.string.onloading);
			        loadingBar.setVisibility(View.VISIBLE);
			        showLoading = false;
		       }
			  sharedHandler.sendEmptyMessage(166);
		      CommonUtils.executeTask(new RefreshTask());
	      }
	} catch (Exception e) {
		e.printStackTrace();
	}
  }
  
  /**
   * Rebuilds diaries from the uri07 table, newest field1 first, with their comments from uri08,
   * then caches them and sends their ids as message 226.
   */
  final class LoadCacheThread extends Thread{
	  private FragmentActivity activity;
	  private DiaryFragment owner = DiaryFragment.this;
	  private ArrayList<DiaryItem> diaryList = new ArrayList<DiaryItem>();
	  
	  LoadCacheThread(FragmentActivity activity){
		  this.activity = activity;
	  }
	  @Override
	  public void run() {
		  String selection = "field0=" + owner.userId;
		  DiaryMode diary;
		  DiaryCommentMode diaryComment;
		  DiaryItem diaryItem = null;
		  DiaryAndCommentMode model;
			String field14 = null;
		  String parId = "";
		  List<DiaryItem> items = new ArrayList<DiaryItem>();
		  List<DiaryCommentMode> diaryCommentList;
		  Cursor c = activity.getContentResolver().query(DiaryCommentUris.uri07, null,
		    selection, null, "field1 desc ");
		  if (c != null && c.getCount() > 0) {
		   c.moveToFirst();
		   for (int i = 0; i < c.getCount(); i++) {
			   diaryItem = new DiaryItem();
			   model = new DiaryAndCommentMode();
			   diary = new DiaryMode();
		    diary.setC_Diary_Address(c.getString(c
		      .getColumnIndex("field8")));
		    diary.setC_Diary_Audio(c.getString(c
		      .getColumnIndex("field16")));
		    diary.setC_Diary_Audio_PlayCount(c.getInt(c
		      .getColumnIndex("field18")));
		    diary.setC_Diary_Audio_TotalTime(c.getInt(c
		      .getColumnIndex("field17")));
		    diary.setC_Diary_Authority(c.getInt(c
		      .getColumnIndex("field9")));
		    diary.setC_Diary_CID(c.getInt(c
		      .getColumnIndex("field2")));
		    diary.setC_Diary_CommentNum(c.getInt(c
		      .getColumnIndex("field11")));
		    diary.setC_Diary_Content(c.getString(c
		      .getColumnIndex("field6")));
		    diary.setC_Diary_DiaryID(c.getInt(c
		      .getColumnIndex("field3")));
		    diary.setC_Diary_DiaryPicURL(c.getString(c
		      .getColumnIndex("field14")));
		    diary.setC_Diary_DiaryType(c.getInt(c
		      .getColumnIndex("field10")));
		    diary.setC_Diary_Download_Time(System.currentTimeMillis());
		    diary.setC_Diary_ID(c.getInt(c
		      .getColumnIndex("field1")));
		    diary.setC_Diary_PariseNum(c.getInt(c
		      .getColumnIndex("field12")));
		    diary.setC_Diary_ThumbURL(c.getString(c
		      .getColumnIndex("field15")));
		    diary.setC_Diary_Time(c.getLong(c
		      .getColumnIndex("field7")));
		    diary.setC_Diary_UserID(c.getInt(c
		      .getColumnIndex("field4")));
		    diary.setC_Diary_UserNickName(c.getString(c
			      .getColumnIndex("field5")));
		    diary.setC_Diary_Self_NickName(c.getString(c
			      .getColumnIndex("field30")));
		    diary.setpShape(c.getInt(c
		    		.getColumnIndex("field34")));
		    diary.setAtType(c.getInt(c
		    		.getColumnIndex("field31")) == 1);
		    field14 = c.getString(c
		    		.getColumnIndex("field14"));
		    String StringAtNickNames = c.getString(c
		    		.getColumnIndex("field32"));
		    String StringAtCIDs = c.getString(c
		    		.getColumnIndex("field33"));
		    ArrayList<String> AtNickNames = new ArrayList<String>();
		    ArrayList<String> AtCids = new ArrayList<String>();
		    AtNickNames = LengthPrefixCodec.parseWrapped(StringAtNickNames);
		    AtCids = LengthPrefixCodec.parseWrapped(StringAtCIDs);
		    List<AtMode> atList = new ArrayList<AtMode>();
		    if(AtCids!=null){
			    for (int j=0;j<AtCids.size();j++) {
			     AtMode mode = new AtMode();
			     mode.setAtCID(Integer.valueOf(AtCids.get(j)));
			     mode.setAtName(AtNickNames.get(j));
			     atList.add(mode);
			    }
		    }
		    diary.setAtList(atList);
		    String StringWithNickNames = c.getString(c
		    		.getColumnIndex("field35"));
		    String StringWithCIDs = c.getString(c
		    		.getColumnIndex("field13"));
		    ArrayList<String> WithNickNames = new ArrayList<String>();
		    ArrayList<String> WithCids = new ArrayList<String>();
		    WithNickNames = LengthPrefixCodec.parseWrapped(StringWithNickNames);
		    WithCids = LengthPrefixCodec.parseWrapped(StringWithCIDs);
		    List<AtMode> withList = new ArrayList<AtMode>();
		    // When there are no with-CIDs, the raw field13 string is kept as DiaryParID and later
		    // split into parIds.
		    if(WithCids!=null&&WithCids.size()>0){
			    for (int j=0;j<WithCids.size();j++) {
			     AtMode mode = new AtMode();
			     mode.setAtCID(Integer.valueOf(WithCids.get(j)));
			     mode.setAtName(WithNickNames.get(j));
			     withList.add(mode);
			    }
		    } else {
		    	diary.setC_Diary_DiaryParID(c.getString(c
					      .getColumnIndex("field13")));
		    	parId = c.getString(c
			    		.getColumnIndex("field13"));
		    }
		    diary.setWithList(withList);
		    model.setDiary(diary);
		    int ccc = diary.getC_Diary_CommentNum();
		    // Comments are queried only when the diary reports some. The filter matches field3 to
		    // the diary's user id, field4 to its diary id and field0 to the login user: user 7,
		    // diary 42 and login 3 give "field3=7 and field4=42 and field0=3".
		    if (diary.getC_Diary_CommentNum() > 0) {
		     int byCID = diary.getC_Diary_UserID();
		     int byDiaryID = diary.getC_Diary_DiaryID();
		     String cDiaryID = String.valueOf(byDiaryID);
		     String cByCID = String.valueOf(byCID);
		     String comment_Selection = "field3"
		       + "=" + cByCID + " and "
		       + "field4" + "=" + cDiaryID + " and "
		       + "field0" + "=" + owner.userId;
		     Cursor cComment = activity.getContentResolver().query(
		       DiaryCommentUris.uri08, null, comment_Selection, null, null);
		     diaryCommentList = new ArrayList<DiaryCommentMode>();
		     if (cComment != null) {
		      cComment.moveToFirst();
		      cComment.getCount();
		      for (int j = 0; j < cComment.getCount(); j++) {
		       cComment.getCount();
		       diaryComment = new DiaryCommentMode();
		       diaryComment.setC_DiaryComment_CID(cComment.getInt(cComment
		         .getColumnIndex("field2")));
		       diaryComment.setC_DiaryComment_ByCID(cComment.getInt(cComment
		         .getColumnIndex("field3")));
		       diaryComment.setC_DiaryComment_ByDiaryID(cComment.getInt(cComment
		         .getColumnIndex("field4")));
		       diaryComment.setC_DiaryComment_ContentFlag(cComment.getInt(cComment
		         .getColumnIndex("field5")));
		       diaryComment.setC_DiaryComment_Content(cComment.getString(cComment
		         .getColumnIndex("field6")));
		       diaryComment.setC_DiaryComment_Audio_TotalTime(cComment.getInt(cComment
		         .getColumnIndex("field7")));
		       diaryComment.setC_DiaryComment_Time(cComment.getInt(cComment
		         .getColumnIndex("field8")));
		       diaryComment.setC_DiaryComment_Download_Time(cComment.getLong(cComment
		         .getColumnIndex("field8")));
		       diaryComment.setC_DiaryComment_NickName(cComment.getString(cComment
		         .getColumnIndex("field9")));
		       diaryCommentList.add(diaryComment);
		       cComment.moveToNext();
		      }
		     }

		     model.setDiaryCommentModes(diaryCommentList);
		     cComment.close();
		    }
		    diaryItem.cachedDiary = model;
		    // Pictures come from field14 and parIds from the field13 value kept above.
		    diaryItem.pictures = LengthPrefixCodec.parseSegments(field14);
		    diaryItem.parIds = LengthPrefixCodec.parseSegments(parId);
		    diaryItem.praised = PhotoSelectionListener.isRecorded(activity, owner.userId, model.getDiary().getC_Diary_DiaryID(), model.getDiary().getC_Diary_CID());
		    items.add(diaryItem);
		    c.moveToNext();
		   }
		  }
		  if (c != null) {
			  c.close();
		  }
		  this.diaryList = (ArrayList<DiaryItem>)items;
		  //将解析出来的diary内容存入本地缓存，并通知handler更新列表
		  String diaryIdentify = "";
		  ArrayList<String> ids = new ArrayList<String>();
		  // Keys are built after the cursor is closed, one per item, and each item is cached under
		  // its key.
		  for(int i = 0; i < diaryList.size(); i++) {
		     model = diaryList.get(i).cachedDiary;
		     diaryIdentify = model.getDiary().getC_Diary_CID() + "-" + model.getDiary().getC_Diary_DiaryID();
			 ids.add(diaryIdentify);
			 synchronized (DiaryCache.getInstance().lock) {
				DiaryCache.cache.put(diaryIdentify, diaryList.get(i));
			 }
		  }
		  Message msg = new Message();
		  msg.what = 226;
		  msg.obj = ids;
		  // The static handler is read once into a local, so onDestroy nulling it between the
		  // check and the send cannot cause a NullPointerException.
		  DiaryHandler target = owner.sharedHandler;
		  if (target != null) {
			  target.sendMessage(msg);
		  }
	  }
  }
  
  /**
   * Points the preloader at a new identifier and makes it start again from there.
   */
  public static void reloadLoader(DiaryFragment fragment, String identify) {
	  fragment.loader.identify = identify;
      fragment.loader.refresh();
  }
  
  /**
   * Sizes a ListView to show every row, for use inside another scrolling list. Each row is
   * measured with unspecified bounds, and dividers are counted between rows: 3 rows of 100px with
   * a 2px divider give 304. An empty adapter gives height 0.
   */
  public static void setListViewHeight(ListView listView) {  
      // 获取ListView对应的Adapter  
      ListAdapter listAdapter = listView.getAdapter();   
      if (listAdapter == null) {  
          return;  
      }  
      int totalHeight = 0;  
      for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目  
          View listItem = listAdapter.getView(i, null, listView);  
          listItem.measure(0, 0);  //计算子项View 的宽高  
          totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度  
      }  
    
      ViewGroup.LayoutParams params = listView.getLayoutParams();  
      params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));  
      //listView.getDividerHeight()获取子项间分隔符占用的高度  
      //params.height最后得到整个ListView完整显示需要的高度  
      listView.setLayoutParams(params);  
  } 
  
  @Override
  public final void loadLazyContent() {
	  if(isFirstLoad) {
		  Thread thread = new LoadCacheThread(activity);
		  thread.start();
		    try {
				SharedPreferences preferences = activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), activity.MODE_PRIVATE);
				final boolean download3g = preferences.getBoolean("download3g", true);
				// 允许移动网络下载或当前网络类型为0时才自动刷新
				if(download3g || ChanceApplication.getAccountInfo().getNetworkType() == 0) {
					new Handler().postDelayed(new DiaryRefreshRunnable(this),1000);
				}
				}catch(Exception e) {
					// 读取设置失败时不自动刷新
				}
		  isFirstLoad = false;
	  }
  }

}
