/*
 * Pages a fragment's comment list. onScroll records whether the last row is on screen. When
 * scrolling then goes idle with that flag set, the listener asks for the next page through the
 * presenter's executor, but only if the loaded data says more pages exist. The flag is cleared
 * after each idle check, so the list must reach the bottom again before another fetch.
 */
package unnamed;

import android.widget.AbsListView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CmdtCmtListFragment;

public final class CommentScrollListener implements AbsListView.OnScrollListener
{
    private CmdtCmtListFragment fragment;
    
    public CommentScrollListener(final CmdtCmtListFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * The next page is fetched only after scrolling stops at the bottom.
     */
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && CmdtCmtListFragment.isLoading(this.fragment)) {
            final CmdtCmtPresenter presenter = CmdtCmtListFragment.getPresenter(this.fragment);
            final int shopID = CmdtCmtListFragment.getCmdtInfo(this.fragment).getShopID();
            final int cmdtID = CmdtCmtListFragment.getCmdtInfo(this.fragment).getCmdtID();
            final CmdtCmtModel.CmdtCmtList data = presenter.cmdtCmtModel.data;
            // A null model or hasMore of false means there is nothing more to fetch, but the flag
            // is still reset below.
            if (data != null && data.hasMore) {
                // The request carries the page value stored in the loaded data, along with the
                // shop and commodity ids of the item being shown.
                final FetchCmdtListRunnable fetchCmdtListRunnable = new FetchCmdtListRunnable(data.page, shopID, cmdtID);
                // The request is injected before it is queued on the
                // presenter's executor.
                ChanceApplication.getAppComponent().inject(fetchCmdtListRunnable);
                final TaskExecutor mExecutor = presenter.mExecutor;
                mExecutor.executor.execute(mExecutor.new TaskRunnable<>(fetchCmdtListRunnable));
            }
            CmdtCmtListFragment.setLoadingFlag(this.fragment, false);
        }
    }
    
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // True only when the last visible row is the final item; for example, first 10 plus 5
        // visible equals 15 total, so the flag is set.
        CmdtCmtListFragment.setLoadingFlag(this.fragment, firstVisibleItem + visibleItemCount == totalItemCount);
    }
}
