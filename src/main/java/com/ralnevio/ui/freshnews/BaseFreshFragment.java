/*
 * Shows a scrolling news feed for the category id taken from the fragment's arguments, with
 * pull-to-refresh and page-by-page loading. FreshNewsLoader fetches pages of 20 in the background.
 * It replaces the list when the page first becomes visible or on refresh, and appends when the
 * list settles at its bottom. The canLoad flag is cleared in onPreExecute and set again in
 * onPostExecute, so a new load starts only when no other load is running. The loader thread
 * updates lastId and hasMore, which act as the paging cursor and the end-of-feed flag. Subclasses
 * supply the fragment type passed to the query.
 */
package com.ralnevio.ui.freshnews;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ItemInfo;
import unnamed.PersonFreshNewsAdapter;
import unnamed.RefreshListener;
import unnamed.TeamMeetData;

public abstract class BaseFreshFragment extends
		BaseFragment implements AbsListView.OnScrollListener
{
	private SmoothProgressBar progressBar;

	private FragmentActivity activity;

	private CustomSwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Set by the loader: true only when the last page held exactly 20 rows; append loads run only
	 * while it is true.
	 */
	private boolean hasMore;
	/**
	 * Id of the last row of the most recent page, passed to the query as a cursor; loadLazyContent
	 * and resetLastId set it back to 0 before a fresh list.
	 */
	private long lastId;

	/**
	 * Replace mode clears the list and shows the swipe spinner; append mode adds rows and shows
	 * the bottom progress bar.
	 */
	private final int modeReplace = 0;
	private final int modeAppend = 1;
	private int categoryId = 0;

	private FreshNewsLoader loadTask = null;
	private boolean atBottom;

	/**
	 * False from a loader's onPreExecute until its onPostExecute, so scrolls and refreshes in
	 * between start nothing.
	 */
	private boolean canLoad = true;
	/**
	 * Set in initViews; loadLazyContent waits for it because the loader writes into views created
	 * there.
	 */
	private boolean viewCreated = false;

	private ArrayList<TeamMeetData> items = new ArrayList<TeamMeetData>();
	private PersonFreshNewsAdapter adapter = null;

	/**
	 * Starts a replace load from offset 0 when no load is running; lastId is left as it is here,
	 * and resetLastId clears it.
	 */
	public static void startRefreshLoad(BaseFreshFragment fragment, FragmentActivity activity)
	{
		if (fragment.canLoad)
		{
			fragment.loadTask = fragment.new FreshNewsLoader(activity, fragment.modeReplace, 0);
			CommonUtils.executeTask(fragment.loadTask);
		}
	}

	public static boolean isCanLoad(BaseFreshFragment fragment)
	{
		return fragment.canLoad;
	}

	public static long resetLastId(BaseFreshFragment fragment)
	{
		fragment.lastId = 0L;
		return 0L;
	}

	public static FragmentActivity getHostActivity(BaseFreshFragment fragment)
	{
		return fragment.activity;
	}

	public static CustomSwipeRefreshLayout getSwipeRefreshLayout(BaseFreshFragment fragment)
	{
		return fragment.swipeRefreshLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = getActivity();
		Bundle bundle = getArguments();
		// The arguments must carry an int "id"; FreshNewsActivity.addFragment supplies it.
		categoryId = bundle.getInt("id");
	}

	@Override
	public final void initViews(View baseView, LayoutInflater inflater)
	{
		swipeRefreshLayout = (CustomSwipeRefreshLayout) baseView.findViewById(R.id.swipe_view);
		swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
		progressBar = (SmoothProgressBar) baseView.findViewById(R.id.smoothprogressbar);

		ListView newAddActivityListView = (ListView) baseView.findViewById(R.id.lv_readDiary);
		adapter = new PersonFreshNewsAdapter(activity, items);
		newAddActivityListView.setAdapter(adapter);
		newAddActivityListView.setOnScrollListener(this);
		swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
		// A page shown before its views existed loads now.
		viewCreated = true;
		loadLazyContent();
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.fragment_revewactivity;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		CommonUtils.cancelTask(loadTask);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The next page is requested only when scrolling comes to rest with the last row visible
		// and the previous page was full.
		if (scrollState == SCROLL_STATE_IDLE && atBottom)
		{
			if ( hasMore ) 
			{
				if (items != null && items.size() > 0)
				{
					// The offset is the number of rows already shown, e.g. 20 after the first page
					// and 40 after the second.
					int start = items.size();

					FragmentActivity activity = this.activity;
					if (canLoad)
					{
						loadTask = new FreshNewsLoader(activity, modeAppend, start);
						CommonUtils.executeTask(loadTask);
					}
				}
				// Cleared so that another idle event does not load again until onScroll reports
				// the bottom once more.
				atBottom = false; 
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// E.g. first visible 15 plus 5 visible equals total 20, so the bottom is reached; an empty
		// list (0 + 0 == 0) also counts as the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount)
			atBottom = true;
		else
			atBottom = false;
	}

	@Override
	public final void loadLazyContent()
	{
		// visible comes from BaseFragment; resetting it afterwards means each time the page
		// becomes visible triggers at most one load.
		if ( visible && viewCreated)
		{
            FragmentActivity activity = this.activity;
            if (canLoad)
            {
                lastId = 0L;
                loadTask  = new FreshNewsLoader(activity, modeReplace, 0);
                CommonUtils.executeTask(loadTask );
            }
            visible = false;
		}
	}

	protected abstract int getFragmentType();
	
	final class FreshNewsLoader extends AsyncTask
	{

		private FragmentActivity activity;
		private int mode;
		private int offset;

		@Override
		protected final Object doInBackground(Object[] params)
		{
			return loadItems();
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			@SuppressWarnings("unchecked")
			ArrayList<TeamMeetData> datas = (ArrayList<TeamMeetData>) result;
			// Both indicators are stopped whichever mode ran, because onPreExecute started only
			// one of them.
			swipeRefreshLayout.setRefreshing(false);
			progressBar.setVisibility(View.GONE);
			canLoad = true;
			// A null or empty result leaves the current rows in place, even in replace mode.
			if (null != datas && datas.size() > 0)
			{
				if (mode == modeReplace)
				{
					items.clear();
					items.addAll(datas);
				}
				else
				{
					items.addAll(datas);
				}
				adapter.notifyDataSetChanged();
			}
		}

		public FreshNewsLoader(FragmentActivity activity, int mode, int offset)
		{
			this.activity = activity;
			this.mode = mode;
			this.offset = offset;
		}

		@Override
		protected final void onPreExecute()
		{
			canLoad = false;
			if (mode == modeReplace)
				swipeRefreshLayout.setRefreshing(true);
			else
				progressBar.setVisibility(View.VISIBLE);
		}

		private ArrayList<TeamMeetData> loadItems()
		{
			ArrayList<FreshNewsMode> result2 = null;
			TeamMeetData item;
			String time;
			String personName;
			int flag;
			int diaryId;
			ArrayList<ItemInfo> paths;
			// The flag from checkNeighborCid is passed to the query unchanged.
			flag = CommonUtils.checkNeighborCid(categoryId);
			try
			{
				// Asks for 20 rows from offset after lastId; on RemoteException result2 stays null
				// and the method returns null.
				result2 = ChanceApplication.getAccountInfo().queryFreshNews(categoryId, offset, 20, lastId, flag, getFragmentType());
			}
			catch (RemoteException e1)
			{
				e1.printStackTrace();
			}

			ArrayList<TeamMeetData> teamMeetDatas = null;

			if (result2 != null && !result2.isEmpty())
			{
				teamMeetDatas = new ArrayList<TeamMeetData>();
			}
			else
			{
				return null;
			}
			// The last row's id becomes the cursor for the next page.
			lastId = ((FreshNewsMode) result2.get(result2.size() - 1)).getId();
			if (result2.size() == 20)
			{
				hasMore = true;
			} else
			{
				hasMore = false;
			}
			// Types 1 to 7 each make one row; records of any other type are dropped. Types 5 and 6
			// may also consume following records.
			for (int i = 0; i < result2.size(); i++)
			{
				FreshNewsMode mode = result2.get(i);

				time = CommonUtils.getTimeAgo(BaseFreshFragment.this.activity, System.currentTimeMillis(), mode.getTime());
				personName = mode.getTargetPersonNickName();
				diaryId = mode.getDiaryID();
				paths = new ArrayList<ItemInfo>();
				item = new TeamMeetData(categoryId, ((FreshNewsMode) result2.get(i)).getTargetUID(), diaryId, time, personName, "", paths);
				switch (mode.getType())
				{
				// Types 1 and 2 use the same text and differ only in flag1.
				case 1:
				{
					item.flag1 = 1;
					item.description = activity.getResources().getString(R.string.viewdiary_published_anewdiary);
					teamMeetDatas.add(item);
					break;
				}
				case 2:
				{
					item.flag1 = 2;
					item.description = activity.getResources().getString(R.string.viewdiary_published_anewdiary);
					teamMeetDatas.add(item);
					break;
				}
				case 3:
				{
					item.flag1 = 3;
					item.description = activity.getResources().getString(R.string.viewdiary_created_family);
					teamMeetDatas.add(item);
					break;
				}
				case 4:
				{
					item.flag1 = 4;
					item.description = activity.getResources().getString(R.string.viewdiary_joined_circle);
					teamMeetDatas.add(item);
					break;
				}
				case 5:
				{
					item.flag1 = 5;
					item.description = activity.getResources().getString(R.string.viewdiary_added_newphotos);
					item.flag6 = mode.getSpecType();
					item.extra2 = mode.getThumbnialUrl();

					// 合并连续的同类记录的缩略图,最多8张
					int index = 0;
					do
					{
						mode = result2.get(i);
						if (index >= 8 || (mode.getSpecType() != 0 && mode.getSpecType() != 3))
							break;
						paths.add(new ItemInfo(mode.getDiaryID(), mode.getThumbnialUrl(), mode.getTargetUID()));
						i++;
						index++;
					}
					while (i < result2.size() && ((FreshNewsMode) result2.get(i)).getType() == 5);
					// 回退一位,由外层循环处理下一条
					if (index > 0)
					{
						i--;
					}

					teamMeetDatas.add(item);
					break;
				}
				case 6:
				{
					item.flag1 = 6;
					item.description = activity.getResources().getString(R.string.viewdiary_viewdiary_liked);
					item.flag6 = mode.getSpecType();
					item.extra2 = mode.getThumbnialUrl();
					// 合并连续的同类记录的缩略图,最多8张
					int index = 0;
					do
					{
						mode = result2.get(i);
						if (index >= 8 || (mode.getSpecType() != 0 && mode.getSpecType() != 3))
							break;
						paths.add(new ItemInfo(mode.getDiaryID(), mode.getThumbnialUrl(), mode.getTargetUID()));
						i++;
						index++;
					}
					while (i < result2.size() && ((FreshNewsMode) result2.get(i)).getType() == 6);
					// 回退一位,由外层循环处理下一条
					if (index > 0)
					{
						i--;
					}
					teamMeetDatas.add(item);
					break;

				}
				case 7:
				{
					item.flag1 = 7;
					item.description = activity.getResources().getString(R.string.viewdiary_send_flower);
					teamMeetDatas.add(item);
					break;
				}

				}
			}

			return teamMeetDatas;
		}
	}
}
