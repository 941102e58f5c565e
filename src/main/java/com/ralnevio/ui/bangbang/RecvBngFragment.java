/*
 * Shows a paged list of bang entries. Stored entries are loaded first, and a swipe or a scroll to
 * the footer then fetches fresh pages from the account service. Background tasks fetch BngMode
 * pages, put each entry into BngMessageCache under a "CID-ID" key, and return the keys to the UI
 * thread, where they replace or extend the items behind the adapter. The flags canRefresh,
 * loadAllowed, refreshPending and hasMore decide which task may start, and lastDbId is the cursor
 * that page loads continue from. A broadcast receiver removes single keys, and static accessors
 * expose the views and flags to helpers outside the class.
 */
package com.ralnevio.ui.bangbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.event.LazyFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.MeasureListView;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlacklistManager;
import unnamed.BngListAdapter;
import unnamed.BngListUpdateCallback;
import unnamed.BngMessageCache;
import unnamed.CommonUtils;
import unnamed.DelayedEnableScroll;
import unnamed.FragmentHandler;
import unnamed.PrivacySetting;
import unnamed.RecvBngUpdater;

public class RecvBngFragment extends LazyFragment {
    CustomSwipeRefreshLayout refreshLayout;
    private BngListAdapter adapter;
    private MeasureListView listView;
    private FragmentActivity activity;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * canRefresh is cleared while a RefreshTask runs and set again when it finishes; both
     * startRefresh and the footer load-more path require it.
     */
    boolean canRefresh = true;
    /**
     * Stays false until the first RefreshTask finishes, so footer scrolls before then start a full
     * refresh instead of loading a next page.
     */
    boolean refreshPending = false;
    /**
     * The footer path loads another page only while this is true, and otherwise sends message 163.
     */
    boolean hasMore = true;
    /**
     * Cleared when a LoadMoreTask is queued and set again only after that task returns a non-empty
     * page; while it is false, startRefresh does nothing either.
     */
    boolean loadAllowed = true;
    /**
     * Stays true until a load task finishes; onResume uses it to attach the adapter and post a
     * RecvBngUpdater once.
     */
    private boolean needsInitialLoad = true;
    private int ownerId;
    /**
     * Holds the "CID-ID" key strings of the shown entries in list order; the entries themselves
     * live in BngMessageCache under the same keys.
     */
    private ArrayList items = new ArrayList();
    /**
     * Paging cursor: the DbID of the last BngMode fetched, reset to 0 by each full refresh and
     * advanced by each page.
     */
    private int lastDbId = 0;
    private final String logTag = "ReceiveBngActivity";
    /**
     * Handler of the most recently created fragment; onDestroy clears it only if it still points
     * at this fragment's handler.
     */
    public static FragmentHandler sActiveHandler = null;

    /**
     * Static accessors let code outside the class read the footer views and change the load flags;
     * each setter returns the value it has just stored.
     */
    public static boolean markInitialLoadDone(RecvBngFragment fragment) {
        fragment.needsInitialLoad = false;
        return false;
    }

    public static TextView getFooterText(RecvBngFragment fragment) {
        return fragment.footerText;
    }

    public static View getFooterView(RecvBngFragment fragment) {
        return fragment.footerView;
    }

    public static boolean allowRefresh(RecvBngFragment fragment) {
        fragment.canRefresh = true;
        return true;
    }

    public static boolean markRefreshPending(RecvBngFragment fragment) {
        fragment.refreshPending = true;
        return true;
    }

    public static boolean enableLoad(RecvBngFragment fragment) {
        fragment.loadAllowed = true;
        return true;
    }

    public static ProgressBar getFooterProgress(RecvBngFragment fragment) {
        return fragment.footerProgress;
    }

    /**
     * Lets outside code trigger the same guarded refresh as a swipe.
     */
    public static void refreshFragment(RecvBngFragment fragment) {
        fragment.startRefresh();
    }

    public static boolean setHasMore(RecvBngFragment fragment, boolean value) {
        fragment.hasMore = value;
        return value;
    }

    public static MeasureListView getListView(RecvBngFragment fragment) {
        return fragment.listView;
    }

    public static CustomSwipeRefreshLayout getRefreshLayout(RecvBngFragment fragment) {
        return fragment.refreshLayout;
    }


    /**
     * handler is already set when this runs, because field initializers run at construction
     * whatever their position in the class. The stored entries for the login id are loaded before
     * any network fetch.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this.getActivity();
        ownerId = ChanceApplication.getLoginId();
        sActiveHandler = handler;
        IntentFilter filter = new IntentFilter("com.ralnevio.ui.bangbang.recv");
        activity.registerReceiver(removeReceiver, filter);
        CommonUtils.executeTask(new InitialLoadTask(this.activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared before clearing so that a newer fragment's handler, stored by its own onCreate,
        // is not wiped.
        if (sActiveHandler == handler) {
            sActiveHandler = null;
        }
        activity.unregisterReceiver(removeReceiver);
    }

    private RemoveReceiver removeReceiver = new RemoveReceiver();
    private Object lock = new Object();
    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.activity_receive_bang, container, false);
        }
        // Detached from any previous parent first, because a view that still has a parent cannot
        // be added to a new container.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        // Marks the view as ready for onLazyLoad, which also needs the fragment to be visible.
        isPrepared = true;
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.refreshLayout = ((CustomSwipeRefreshLayout) view.findViewById(R.id.receive_swipe_layout));
        this.refreshLayout.setColorScheme(R.color.color_refresh_1, R.color.color_refresh_2, R.color.color_refresh_3, R.color.color_red);
        this.listView = ((MeasureListView) view.findViewById(R.id.receive_list));
        // Inflated once and reused across view recreations.
        if (this.footerView == null) {
            this.footerView = LayoutInflater.from(this.activity).inflate(R.layout.list_receive_footer, null);
        }
        this.footerProgress = ((ProgressBar) this.footerView.findViewById(R.id.list_footer_progress));
        this.footerText = ((TextView) this.footerView.findViewById(R.id.list_footer_text));

        // Runs the lazy setup only after the list and footer exist, because onLazyLoad uses both.
        onLazyLoad();

        this.listView.setOnScrollListener(new ScrollListener());
        this.refreshLayout.setOnRefreshListener(new BlacklistManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only if no load task has finished yet; the adapter is then attached and a
        // RecvBngUpdater is posted once, after 500 ms.
        if (this.needsInitialLoad) {
            listView.setAdapter(adapter);
            this.needsInitialLoad = false;
            new Handler().postDelayed(new RecvBngUpdater(this), 500L);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Starts a full reload from the first page unless a refresh is running (canRefresh false) or a
     * page load is in progress (loadAllowed false). When the user is not logged in, it sends
     * message 161 and stops the spinner instead. Any exception is printed and ignored.
     */
    final void startRefresh() {
        try {
            if (!ChanceApplication.isLoggedIn()) {
                this.handler.sendEmptyMessage(161);
                this.refreshLayout.setRefreshing(false);
                return;
            }
            if (canRefresh && this.loadAllowed) {
                // Cleared before the task is queued, so a second swipe cannot start an overlapping
                // refresh; RefreshTask.onPostExecute sets it again.
                canRefresh = false;
                CommonUtils.executeTask(new RefreshTask(this.activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sets up the adapter and footer once the view is prepared and visible for the first time.
    @Override
    protected final void onLazyLoad() {
        if (isPrepared && isVisible) {
            if (isFirstLoad) {
                adapter = new BngListAdapter(activity, items, listView, 2);
                // The footer starts hidden and is added before setAdapter, because older ListView
                // versions accept footers only before an adapter is set.
                footerView.setVisibility(View.GONE);
                listView.addFooterView(footerView);
                listView.setAdapter(adapter);
                isFirstLoad = false;
            }
            return;
        }
    }

    public FragmentHandler handler = new FragmentHandler(this);

    final class ScrollListener implements AbsListView.OnScrollListener {
        private int lastVisibleIndex = 0;
        private RecvBngFragment outer = RecvBngFragment.this;

        ScrollListener() {
        }

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Adapter position of the last visible row; the footer comes after the items, so its
            // position equals items.size(). Example: with 10 items, a first visible row of 3 and 8
            // visible rows, 3+8-1 = 10, which is the footer.
            this.lastVisibleIndex = (firstVisibleItem + visibleItemCount - 1);
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (this.lastVisibleIndex == outer.items.size())) {
                RecvBngFragment.getFooterView(outer).setVisibility(View.VISIBLE);
                RecvBngFragment fragment = outer;
                // Footer reached: do a full refresh until one has finished, then load the next page.
                try {
                    if (!fragment.refreshPending) {
                        fragment.startRefresh();
                        return;
                    }
                    if (!ChanceApplication.isLoggedIn()) {
                        fragment.refreshLayout.setRefreshing(false);
                        fragment.handler.sendEmptyMessage(161);
                        return;
                    }
                    if (fragment.canRefresh && fragment.hasMore && fragment.loadAllowed) {
                        // Cleared before the task is queued, so further idle scrolls cannot start
                        // a second load from the same cursor.
                        fragment.loadAllowed = false;
                        if (fragment.handler != null) {
                            fragment.handler.sendEmptyMessage(162);
                        }
                        CommonUtils.executeTask(fragment.new LoadMoreTask());
                    }
                    // Checked on its own, so once hasMore is false every footer scroll sends
                    // message 163.
                    if (!fragment.hasMore && fragment.handler != null) {
                        fragment.handler.sendEmptyMessage(163);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reloads the first page of up to 10 entries, replaces items with the result, and resets the
     * paging flags so later footer scrolls continue from the new cursor.
     */
    public final class RefreshTask extends AsyncTask {
        private FragmentActivity activity;

        public RefreshTask(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            ArrayList result = this.fetchFirstPage();
            return result;
        }

        @Override
        protected final void onPostExecute(Object result) {
            List list = (List) result;
            super.onPostExecute(list);
            // A null or empty result leaves the current items on screen.
            if (list != null && list.size() > 0) {
                // Replaced under lock, the same lock InitialLoadTask holds for its own
                // replacement.
                synchronized (lock) {
                    items.clear();
                    items.addAll(list);
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Every refresh, even an empty one, ends the same way: refresh is allowed again, more
            // pages are assumed, and a refresh is marked as finished. Scrolling is re-enabled
            // through DelayedEnableScroll after 500 ms.
            markInitialLoadDone(RecvBngFragment.this);
            allowRefresh(RecvBngFragment.this);
            setHasMore(RecvBngFragment.this, true);
            markRefreshPending(RecvBngFragment.this);
            new Handler().postDelayed(new DelayedEnableScroll(RecvBngFragment.this), 500L);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            RecvBngFragment.getRefreshLayout(RecvBngFragment.this).setRefreshing(true);
        }

        private ArrayList fetchFirstPage() {
            ArrayList keys = new ArrayList();
            ArrayList entries = new ArrayList();
            int count = 0;
            // Resets the cursor so the fetch starts from the top of the list.
            lastDbId = 0;
            if (ChanceApplication.getAccountInfo() != null) {
                try {
                    List modes = ChanceApplication.getAccountInfo().fetchBngModes(lastDbId, 10);
                    if (modes != null) {
                        if (modes.size() > 0) {
                            count = modes.size();
                            // The last entry's DbID becomes the cursor that LoadMoreTask continues
                            // from.
                            BngMode last = (BngMode) modes.get(modes.size() - 1);
                            RecvBngFragment.this.lastDbId = last.getDbID();
                            int index = 0;

                            while (index < modes.size()) {
                                PrivacySetting entry = new PrivacySetting();
                                BngMode bng = (BngMode) modes.get(index);
                                entry.mode = bng;
                                // RemoveReceiver compares its identify extra against keys in this
                                // "CID-ID" form.
                                String key = bng.getBng_CID() + "-" + bng.getBng_ID();
                                keys.add(key);
                                entries.add(entry);
                                BngMessageCache cache = BngMessageCache.getInstance();
                                synchronized (cache.lock) {
                                    cache.conversations.put(key, entry);
                                    ++index;
                                }
                            }

                            // Passes the fetched entries with ownerId and 2579, the same arguments
                            // InitialLoadTask gives loadBngModes.
                            BngListUpdateCallback.replaceBngList(this.activity, ownerId, 2579, entries);
                        } else if (handler != null) {
                            handler.sendEmptyMessage(164);
                        }

                        // Example: a page of 4 entries sends message 165, while a full page of 10
                        // allows refresh again. A null result from fetchBngModes skips both
                        // branches.
                        if (count < 10) {
                            if (handler != null) {
                                handler.sendEmptyMessage(165);
                            }
                        } else if (count == 10) {
                            allowRefresh(RecvBngFragment.this);
                        }
                    }
                } catch (RemoteException e) {
                    // A RemoteException ends the fetch with the keys collected so far; its message
                    // is read and discarded.
                    e.getMessage();
                }
            }

            return keys;
        }
    }

    /**
     * Fetches the next page of up to 10 entries after lastDbId and appends their keys to items.
     */
    final class LoadMoreTask extends AsyncTask {
        private RecvBngFragment outer;

        LoadMoreTask() {
            this.outer = RecvBngFragment.this;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            ArrayList result = this.fetchPage();
            return result;
        }

        @Override
        protected final void onPostExecute(Object result) {
            List list = (List) result;
            super.onPostExecute(list);
            // Only a non-empty page re-enables loading. After an empty page, loadAllowed stays
            // false until enableLoad is called, and that also blocks startRefresh.
            if (list != null && list.size() > 0) {
                this.outer.items.addAll(list);
                if (this.outer.adapter != null) {
                    this.outer.adapter.notifyDataSetChanged();
                }

                enableLoad(this.outer);
            }

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Stops the swipe spinner; the scroll listener has already made the footer visible.
            RecvBngFragment.getRefreshLayout(this.outer).setRefreshing(false);
        }

        private ArrayList fetchPage() {
            ArrayList keys = new ArrayList();
            byte pageSize = 10;
            List modes = null;
            if (ChanceApplication.getAccountInfo() != null) {
                try {
                    modes = ChanceApplication.getAccountInfo().fetchBngModes(this.outer.lastDbId, pageSize);
                } catch (RemoteException err) {
                    err.getMessage();
                }
                // A null or empty page, including one lost to a RemoteException, sends message 166
                // and leaves the cursor unchanged.
                if (modes != null && modes.size() > 0) {
                    BngMode last = (BngMode) modes.get(modes.size() - 1);
                    this.outer.lastDbId = last.getDbID();
                    int index = 0;
                    while (index < modes.size()) {
                        BngMode bng = (BngMode) modes.get(index);
                        PrivacySetting entry = new PrivacySetting();
                        entry.mode = bng;
                        String key = bng.getBng_CID() + "-" + bng.getBng_ID();
                        keys.add(key);
                        BngMessageCache cache = BngMessageCache.getInstance();
                        synchronized (cache.lock) {
                            cache.conversations.put(key, entry);
                            ++index;
                        }
                    }
                } else if (this.outer.handler != null) {
                    this.outer.handler.sendEmptyMessage(166);
                }
            }
            return keys;
        }
    }


    /**
     * Fills the list from the entries stored for ownerId, puts each into BngMessageCache and
     * returns their keys.
     */
    final class InitialLoadTask extends AsyncTask {
        private RecvBngFragment outer;
        private FragmentActivity activity;

        public InitialLoadTask(FragmentActivity activity) {
            outer = RecvBngFragment.this;
            this.activity = activity;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            ArrayList result = this.loadCachedItems();
            return result;
        }

        @Override
        protected final void onPostExecute(Object result) {
            List list = (List) result;
            super.onPostExecute(list);
            if (list != null && list.size() > 0) {
                synchronized (outer.lock) {
                    outer.items.clear();
                    outer.items.addAll(list);
                }
            }
            if (outer.adapter != null) {
                outer.adapter.notifyDataSetChanged();
            }

            RecvBngFragment.markInitialLoadDone(outer);
            // With nothing stored, the footer shows a loading text until a refresh fills the list.
            if (outer.items.size() == 0) {
                RecvBngFragment.getFooterText(outer).setText("正在加载...");
            }

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        private ArrayList loadCachedItems() {
            ArrayList keys = new ArrayList();
            List cached = null;
            try {
                // Any exception from storage is swallowed and treated as no stored entries.
                cached = BngListUpdateCallback.loadBngModes(this.activity, this.outer.ownerId, 2579);
            } catch (Exception e) {
            }

            if (cached != null && cached.size() > 0) {
                for (int index = 0; index < cached.size(); ++index) {
                    PrivacySetting entry = (PrivacySetting) cached.get(index);
                    BngMode bng = entry.mode;
                    String key = bng.getBng_CID() + "-" + bng.getBng_ID();
                    keys.add(key);
                    BngMessageCache cache = BngMessageCache.getInstance();
                    synchronized (cache.lock) {
                        cache.conversations.put(key, (PrivacySetting) cached.get(index));
                    }
                }
            }
            return keys;
        }
    }

    final class RemoveReceiver extends BroadcastReceiver {
        private RecvBngFragment outer;

        private RemoveReceiver() {
            this.outer = RecvBngFragment.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            extras.getInt("type");
            String identify = extras.getString("identify");

            // Removes only the first item whose key equals the identify extra and notifies the
            // adapter; an unknown key changes nothing.
            for (int index = 0; index < outer.items.size(); ++index) {
                if (((String) outer.items.get(index)).equals(identify)) {
                    outer.items.remove(index);
                    if (outer.adapter != null) {
                        outer.adapter.notifyDataSetChanged();
                    }

                    return;
                }
            }

        }
    }
}
