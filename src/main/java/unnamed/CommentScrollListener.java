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
     * State 0 is SCROLL_STATE_IDLE. The next page is fetched only after scrolling stops at the
     * bottom.
     */
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
        if (n == 0 && CmdtCmtListFragment.isLoadPending(this.fragment)) {
            final CmdtCmtPresenter presenter = CmdtCmtListFragment.getPresenter(this.fragment);
            final int shopID = CmdtCmtListFragment.getCommodity(this.fragment).getShopID();
            final int cmdtID = CmdtCmtListFragment.getCommodity(this.fragment).getCmdtID();
            final CmdtCmtModel.CmdtCmtList data = presenter.cmdtCmtModel.data;
            // With no loaded data, or no more pages, nothing is fetched.
            if (data != null && data.hasMore) {
                final FetchCmdtListRunnable fetchCmdtListRunnable = new FetchCmdtListRunnable(data.page, shopID, cmdtID);
                // The request is registered with the request manager before it is queued on the
                // presenter's executor.
                ChanceApplication.getRequestManager().registerRequest(fetchCmdtListRunnable);
                final TaskExecutor mExecutor = presenter.mExecutor;
                mExecutor.executor.execute(mExecutor.new FetchTask<>(fetchCmdtListRunnable));
            }
            // Cleared after every idle-at-bottom, with or without a fetch, so reaching the bottom
            // once starts at most one request.
            CmdtCmtListFragment.setLoadPending(this.fragment, false);
        }
    }
    
    public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        // True when the last visible item is the last item. For example, first 12 + visible 8 ==
        // total 20. An empty list (0 + 0 == 0) also counts as the bottom.
        CmdtCmtListFragment.setLoadPending(this.fragment, n + n2 == n3);
    }
}
