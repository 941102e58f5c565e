/*
 * Updates the footer, loading flags, list and cache of a MyBngFragment according to each message's
 * what code. Codes 161 to 163 and 165 only change the footer view, text and progress. Codes 164
 * and 166 also reset the fragment's loading state. Code 167 adds a new BngMode entry at the top of
 * the list. Code 2580 scrolls the list to its first row.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.bangbang.MyBngFragment;

public final class BngHandler extends Handler {
    private MyBngFragment fragment;

    public BngHandler(MyBngFragment myBngFragment) {
        fragment = myBngFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Network failure: the footer shows an error text with the progress indicator hidden.
            case 161:
                MyBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
                MyBngFragment.getFooterText(fragment).setText(R.string.network_request_fail);
                MyBngFragment.getFooterProgress(fragment).setVisibility(View.GONE);
                return;
            // Loading: the footer shows both the progress indicator and a loading text.
            case 162:
                MyBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
                MyBngFragment.getFooterProgress(fragment).setVisibility(View.VISIBLE);
                MyBngFragment.getFooterText(fragment).setText("正在加载...");
                return;
            case 163:
                MyBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
                MyBngFragment.getFooterText(fragment).setText("没有更多帮帮了");
                MyBngFragment.getFooterProgress(fragment).setVisibility(View.GONE);
                return;
            // Runs the same flag calls as 166, but the footer text says the user has posted
            // nothing yet.
            case 164:
                MyBngFragment.setCanLoadMore(fragment);
                MyBngFragment.setLoadEnabled(fragment, false);
                MyBngFragment.setIdle(fragment);
                MyBngFragment.setNeedsReload(fragment);
                MyBngFragment.setCacheLoaded(fragment);
                MyBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
                MyBngFragment.getFooterText(fragment).setText("你还没有发布帮帮！");
                MyBngFragment.getFooterProgress(fragment).setVisibility(View.GONE);
                return;
            case 165:
                MyBngFragment.getFooterView(fragment).setVisibility(View.GONE);
                return;
            case 166:
                MyBngFragment.setCanLoadMore(fragment);
                MyBngFragment.setLoadEnabled(fragment, false);
                MyBngFragment.setIdle(fragment);
                MyBngFragment.setNeedsReload(fragment);
                MyBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
                MyBngFragment.getFooterProgress(fragment).setVisibility(View.GONE);
                MyBngFragment.getFooterText(fragment).setText("没有更多帮帮了");
                MyBngFragment.setCacheLoaded(fragment);
                return;
            case 167:
                // msg.obj must be a BngMode; anything else throws ClassCastException.
                BngMode bngMode = (BngMode) msg.obj;
                long curTime1 = System.currentTimeMillis();
                bngMode.setBng_dTime(curTime1);
                PrivacySetting setting = new PrivacySetting();
                setting.mode = bngMode;
                // Key is CID and ID joined by a dash; CID 12 and ID 5 give "12-5". The same key
                // goes into the cache and the item list.
                String conversationKey1 = bngMode.getBng_CID() + "-" + bngMode.getBng_ID();
                BngMessageCache ChanceMessageCache = BngMessageCache.getInstance();
                // The cache map is changed only while holding the cache's lock.
                synchronized (ChanceMessageCache.lock) {
                    ChanceMessageCache.conversations.put(conversationKey1, setting);
                }
                // Starts a cache load task for the fragment's host activity after the new entry is
                // in the cache.
                CommonUtils.executeTask(fragment.new CacheLoadTask(MyBngFragment.getHostActivity(fragment)));
                synchronized (MyBngFragment.getLock(fragment)) {
                    // Inserted at index 0 under the fragment's lock, so the newest entry is shown
                    // first once the adapter is notified.
                    MyBngFragment.getItems(fragment).add(0, conversationKey1);
                }
                MyBngFragment.getAdapter(fragment).notifyDataSetChanged();
                return;
            case 2580:
                MyBngFragment.getListView(fragment).smoothScrollBy(0, 0);
                MyBngFragment.getListView(fragment).setSelection(0);
                return;
            // Unknown codes are ignored.
            default:
                return;
        }
    }
}
