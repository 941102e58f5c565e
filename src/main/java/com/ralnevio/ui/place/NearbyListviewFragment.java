/*
 * Shows a paged list of nearby users, queried by the last known location and a stored sex filter,
 * with pull-to-refresh and load-more on reaching the end of the list. RefreshTask sets page back
 * to 1 and replaces the shared neighbors list. LoadMoreTask moves to the next page and appends
 * only entries whose CID is not already listed. Both tasks run the query off the UI thread, swap
 * in stored nickname remarks, and then update the list, the footer and the busy flags in
 * onPostExecute, changing neighbors only under lock. The static sHandler is set in onResume and
 * cleared in onDestroy, and static accessors hand private fields to other classes.
 */
package com.ralnevio.ui.place;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.NearbyAdapter;
import unnamed.NearbyHandler;
import unnamed.NearbyRefreshListener;
import unnamed.PageVisibility;
import unnamed.UserNameRemarkStore;

public class NearbyListviewFragment
  extends BaseFragment
  implements View.OnClickListener, PageVisibility
{
  /**
   * Other classes, PlaceFragment among them, post messages to this fragment through this field; it
   * is null before the first onResume and after onDestroy.
   */
  public static NearbyHandler sHandler = null;
  private NearbyAdapter adapter;
  /**
   * Guards the scroll listener against starting a second LoadMoreTask: it is cleared when one
   * starts and set again at the end of that task's onPostExecute.
   */
  private boolean canLoadMore = true;
  private FragmentActivity context;
  private View footerView;
  private ProgressBar footerProgress;
  private TextView footerText;
  private NearbyHandler handler = null;
  private ListView listView;
  /**
   * False while a LoadMoreTask runs; refreshIdle does the same for RefreshTask, and both can be
   * read through the static accessors.
   */
  private boolean loadMoreIdle = true;
  /**
   * Backing list shared with the adapter; tasks change it only while holding lock, and then call
   * notifyDataSetChanged.
   */
  private ArrayList<NeighborInfo> neighbors = new ArrayList();
  /**
   * One-based page number sent with each query; RefreshTask sets it to 1, LoadMoreTask adds 1, and
   * a null load-more result takes it back.
   */
  private int page = 1;
  private int sex;
  private CustomSwipeRefreshLayout swipeRefresh;
  private boolean refreshIdle = true;
  /**
   * Monitor held whenever neighbors is changed; getLock hands it to code outside the class.
   */
  private Object lock = new Object();
  private int userId;
  private RelativeLayout title;
  
  public static Object getLock(NearbyListviewFragment fragment)
  {
    return fragment.lock;
  }
  
  public static ArrayList getNeighbors(NearbyListviewFragment fragment)
  {
    return fragment.neighbors;
  }
  
  public static CustomSwipeRefreshLayout getSwipeRefresh(NearbyListviewFragment fragment)
  {
    return fragment.swipeRefresh;
  }
  
  /**
   * Only stores the value and returns it, so the next task's query uses the new filter; it does
   * not start a refresh by itself.
   */
  public static int setSex(NearbyListviewFragment fragment, int sex)
  {
    fragment.sex = sex;
    return sex;
  }
  
  public static boolean isRefreshIdle(NearbyListviewFragment fragment)
  {
    return fragment.refreshIdle;
  }
  
  public static boolean isLoadMoreIdle(NearbyListviewFragment fragment)
  {
    return fragment.loadMoreIdle;
  }
  
  public static NearbyAdapter getAdapter(NearbyListviewFragment fragment)
  {
    return fragment.adapter;
  }
  
  public static ListView getListView(NearbyListviewFragment fragment)
  {
    return fragment.listView;
  }
  
  public static FragmentActivity getHostActivity(NearbyListviewFragment fragment)
  {
    return fragment.context;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    context = getActivity();
    userId = ChanceApplication.getLoginId();
    // Preferences are stored per login id, so each account keeps its own filter; PlaceFragment
    // writes the same "lbssex" key, and 2 is the default when none is saved.
    sex = context.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getInt("lbssex", 2);
    // The adapter gets the same neighbors list the tasks change, so notifyDataSetChanged after a
    // change is enough to redraw the rows.
    adapter = new NearbyAdapter(getActivity(), listView, neighbors);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
  }
  
  @Override
  public final int getLayoutId()
  {
    return R.layout.fragment_nearby_list;
  }
  
  @Override
  public final void initViews(View rootView, LayoutInflater layoutInflater)
  {
    footerView = LayoutInflater.from(context).inflate(R.layout.list_loading_footer, null);
    // The footer stays hidden until a task returns a full page.
    footerView.setVisibility(View.GONE);
    swipeRefresh = ((CustomSwipeRefreshLayout)rootView.findViewById(R.id.nearby_listview_swipelayout));
    swipeRefresh.setColorSchemeResources(R.color.refresh_scheme_1, R.color.refresh_scheme_2, R.color.refresh_scheme_3, R.color.refresh_scheme_4);
    
    listView = ((ListView)swipeRefresh.findViewById(R.id.nearby_listview));
    
    footerProgress = ((ProgressBar)footerView.findViewById(R.id.progressBar));
    footerText = ((TextView)footerView.findViewById(R.id.text_footer));
    footerText.setText("");
    title = ((RelativeLayout)getActivity().findViewById(R.id.title_bar));
    
    // The footer is added before setAdapter because older ListView versions reject addFooterView
    // once an adapter is set.
    listView.addFooterView(footerView);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new ScrollListener());
    
    // The title bar belongs to the host activity's layout, not this fragment's, so a tap anywhere
    // on it scrolls this list back to the top.
    title.setOnClickListener(this);
    swipeRefresh.setOnRefreshListener(new NearbyRefreshListener(this));
  }
  
  @Override
  public void onClick(View v)
  {
    if (v == title)
    {
      // A zero-distance smooth scroll stops any fling still in progress; without it the fling
      // could carry the list away from row 0 after setSelection.
      listView.smoothScrollBy(0, 0);
      listView.setSelection(0);
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // One handler is kept for the fragment's lifetime, but sHandler is reassigned on every resume
    // so messages reach the instance resumed most recently.
    if (handler == null) {
      handler = new NearbyHandler(this);
    }
    sHandler = handler;
    adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    sHandler = null;
  }
  
  @Override
  protected final void onLazyLoad()
  {
    // The first refresh runs once, and only when the page is visible; firstLoad and visibleToUser
    // are inherited from BaseFragment.
    if ((firstLoad) && (visibleToUser))
    {
      swipeRefresh.setRefreshing(true);
      CommonUtils.executeTask(new RefreshTask(context));
      firstLoad = false;
    }
  }
  
  @Override
  public final void onPageHidden() {}
  
  @Override
  public final void onPageShown()
  {
    adapter.notifyDataSetChanged();
  }
  
  final class LoadMoreTask
    extends AsyncTask
  {
    private FragmentActivity activity;
    private int resultCount = 0;
    
    public LoadMoreTask(FragmentActivity host)
    {
      activity = host;
      // The page advances when the task is built, not when it runs, so going from page 1 makes
      // this task request page 2.
      page += 1;
    }
    
    @Override
    protected final void onPreExecute()
    {
      super.onPreExecute();
      footerText.setVisibility(View.GONE);
      footerProgress.setVisibility(View.VISIBLE);
      loadMoreIdle = false;
    }
    
    private ArrayList fetchNeighbors()
    {
      ArrayList results = null;
      try
      {
        CLocation location = ChanceApplication.getInstance().getLastLocation();
        // Only when the last location is exactly (0, 0) is the current location read as a
        // fallback.
        if ((location.getLatitude() == 0.0D) && (location.getLongtitude() == 0.0D)) {
          location = ChanceApplication.getInstance().getLocation();
        }
        // Queries only if at least one coordinate is nonzero. Otherwise results stays null.
        if ((location.getLatitude() != 0.0D) || (location.getLongtitude() != 0.0D))
        {
          results = ChanceApplication.getInstance().queryNeighbors(location.getLatitude(), location.getLongtitude(), page, sex);
          // The raw size is kept before duplicates are dropped, because onPostExecute compares it
          // with the page size to decide on the footer.
          resultCount = results.size();
        }
      }
      catch (Exception e)
      {
        // A failed query is logged and yields null, so onPostExecute asks for this page again.
        e.printStackTrace();
      }
      // When a stored remark exists for the user's CID it replaces the nickname shown for that
      // entry.
      if ((results != null) && (results.size() > 0)) {
        for (int i = 0; i < results.size(); i++)
        {
          String str = UserNameRemarkStore.getUserNameRemark(activity, userId, ((NeighborInfo)results.get(i)).getC_Brief_CID());
          if (str != null) {
            ((NeighborInfo)results.get(i)).setC_Brief_NickName(str);
          }
        }
      }
      return results;
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
      return fetchNeighbors();
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
      List objects = (List)result;
      int i;
      int duplicate;
      if ((objects != null) && (objects.size() > 0))
      {
        synchronized (getLock(NearbyListviewFragment.this))
        {
          i = 0;
          while (i < objects.size())
          {
            duplicate = 0;
            NeighborInfo neighbor = (NeighborInfo)objects.get(i);
            // Each new entry is compared with every listed one by CID, so 20 new entries against
            // 40 listed take up to 800 comparisons.
            for (int k = 0; k < getNeighbors(NearbyListviewFragment.this).size(); k++) {
              if (((NeighborInfo)getNeighbors(NearbyListviewFragment.this).get(k)).getC_Brief_CID() == neighbor.getC_Brief_CID())
              {
                duplicate = 1;
                break;
              }
            }
            if (duplicate == 0) {
              getNeighbors(NearbyListviewFragment.this).add(neighbor);
            }
            i++;
          }
        }
        adapter.notifyDataSetChanged();
        // Exactly 20 results count as a full page, so the footer text is shown; with 13, for
        // example, the footer is hidden as there are no more pages.
        if (resultCount == 20)
        {
          footerView.setVisibility(View.VISIBLE);
          footerText.setVisibility(View.VISIBLE);
          footerProgress.setVisibility(View.GONE);
        }
        else
        {
          footerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
      }
      else
      {
        footerView.setVisibility(View.GONE);
        // A null result means the query failed or had no fix, so the same page is asked for again.
        if (objects == null) {
          // Only a null result rolls back: a failed page 2 resets page to 1 so the next load-more
          // asks for 2 again, while an empty list leaves page advanced.
          page -= 1;
        }
      }
      // The refresh spinner is stopped here too, in case it was showing while more rows were
      // loading.
      getSwipeRefresh(NearbyListviewFragment.this).setRefreshing(false);
      loadMoreIdle = true;
      // The sight ids are copied under SightListviewFragment.listLock, so the message carries a
      // snapshot that later changes to that list cannot alter.
      ArrayList<Integer> ids = new ArrayList<Integer>();
      synchronized (SightListviewFragment.listLock)
      {
        ids.addAll(SightListviewFragment.sightIds);
      }
      if ((ids.size() != 0) && (sHandler != null))
      {
        Message message = new Message();
        Bundle idBundle = new Bundle();
        idBundle.putIntegerArrayList("idList", ids);
        message.what = 168;
        message.obj = idBundle;
        sHandler.sendMessage(message);
      }
      canLoadMore = true;
    }
  }
  
  /**
   * Refreshes the list from page 1 and replaces its contents; PlaceFragment and the refresh
   * listener reach it through this public type.
   */
  public final class RefreshTask
    extends AsyncTask
  {
    private FragmentActivity activity;
    private int resultCount = 0;
    
    public RefreshTask(FragmentActivity host)
    {
      activity = host;
      page = 1;
    }
    
    @Override
    protected final void onPreExecute()
    {
      refreshIdle = false;
      super.onPreExecute();
      footerView.setVisibility(View.GONE);
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
      return fetchNeighbors();
    }
    
    private ArrayList fetchNeighbors()
    {
      ArrayList results = null;
      // With no connection the query is skipped and results stays null, so onPostExecute empties
      // the list.
      if (!ChanceApplication.isConnected()) {
        ((HomeTabActivity)getActivity()).showNoNetwork();
      } else {
        try
        {
          CLocation location = ChanceApplication.getInstance().getLocation();
          // When there is no location fix, message 166 is sent to sHandler if it exists, and
          // results stays null.
          if ((location.getLatitude() == 0.0D) && (location.getLongtitude() == 0.0D))
          {
            if (sHandler != null) {
              sHandler.sendEmptyMessage(166);
            }
          }
          else
          {
            results = ChanceApplication.getInstance().queryNeighbors(location.getLatitude(), location.getLongtitude(), page, sex);
            resultCount = results.size();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      if ((results != null) && (results.size() > 0))
      {
        int  i = 0;
        NeighborInfo neighbor;
        String nickName;
        for (int j = results.size(); i < j; i++)
        {
          neighbor = (NeighborInfo)results.get(i);
          int cid = neighbor.getC_Brief_CID();
          nickName = UserNameRemarkStore.getUserNameRemark(activity, userId, cid);
          if (nickName != null) {
            neighbor.setC_Brief_NickName(nickName);
          }
        }
      }
      return results;
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
      List loaded = (List)result;
      super.onPostExecute(loaded);
      // A non-empty result fully replaces the list; a null or empty one clears it in the else
      // branch below.
      if ((loaded != null) && (loaded.size() > 0))
      {
        synchronized (getLock(NearbyListviewFragment.this))
        {
          getNeighbors(NearbyListviewFragment.this).clear();
          getNeighbors(NearbyListviewFragment.this).addAll(loaded);
        }
        // The footer rule is the same as in LoadMoreTask: a 20-row page shows the footer text, and
        // a shorter page hides the footer.
        if (resultCount == 20)
        {
          footerText.setVisibility(View.VISIBLE);
          footerView.setVisibility(View.VISIBLE);
          footerProgress.setVisibility(View.GONE);
        }
        else
        {
          footerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
      }
      else
      {
        synchronized (getLock(NearbyListviewFragment.this))
        {
          getNeighbors(NearbyListviewFragment.this).clear();
        }
        adapter.notifyDataSetChanged();
        footerView.setVisibility(View.GONE);
      }
      getSwipeRefresh(NearbyListviewFragment.this).setRefreshing(false);
      refreshIdle = true;
      ArrayList<Integer> ids = new ArrayList<Integer>();
      synchronized (SightListviewFragment.listLock)
      {
        ids.addAll(SightListviewFragment.sightIds);
      }
      if ((ids.size() != 0) && (sHandler != null))
      {
        Message message = new Message();
        Bundle idBundle = new Bundle();
        idBundle.putIntegerArrayList("idList", ids);
        message.what = 168;
        message.obj = idBundle;
        sHandler.sendMessage(message);
      }
    }
  }
  
  /**
   * Starts a LoadMoreTask when scrolling stops with the footer row in view and no load in
   * progress.
   */
  final class ScrollListener
    implements AbsListView.OnScrollListener
  {
    private int lastVisibleItem = 0;
    
    private ScrollListener() {}
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      // Index of the last row on screen: if firstVisibleItem is 15 and 6 rows are visible, it is
      // 20.
      lastVisibleItem = (firstVisibleItem + visibleItemCount - 1);
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
      // Footer positions follow the adapter's rows, so with 20 rows reported the footer is
      // position 20 and a stop there starts a load; canLoadMore is cleared before the task starts
      // so later stops are ignored.
      if ((scrollState == SCROLL_STATE_IDLE) && (lastVisibleItem == getAdapter(NearbyListviewFragment.this).getCount()) && (canLoadMore))
      {
        canLoadMore = false;
        CommonUtils.executeTask(new LoadMoreTask(getHostActivity(NearbyListviewFragment.this)));
      }
    }
  }
}
