/*
 * Loads the next page of favorite shops. onScroll records whether the last item is visible. Once
 * scrolling stops, onScrollStateChanged runs a FetchSimpleListRunnable from the cached list's
 * lastId, but only when that list exists and has more.
 */
package unnamed;

import android.widget.AbsListView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.FavoriteShopFragment;

public final class FavoriteShopScrollListener implements AbsListView.OnScrollListener {
    private FavoriteShopFragment fragment;
    /**
     * Cleared after each idle check, so one stop at the bottom requests at most one page.
     */
    private boolean isLastItemVisible;

    public FavoriteShopScrollListener(FavoriteShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && isLastItemVisible) {
            FavoriteShopPresenter presenter = FavoriteShopFragment.getPresenter(fragment);
            // get shop list cache
            ShopModel.ShopInfoList list = presenter.cache.shopList;
            if (list != null && list.hasMore) {
                FetchSimpleListRunnable event = new FetchSimpleListRunnable(list.lastId);
                ChanceApplication.getAppComponent().inject(event);
                TaskExecutor mExecutor = presenter.mExecutor;
                mExecutor.executor.execute(mExecutor.new TaskRunnable<>(event));
            }
            isLastItemVisible = false;
        }
    }

    @Override public final void onScroll(AbsListView view,
                                         int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
        // Example: first=10, visible=5, total=15 gives 15 == 15, so the flag is set; an empty list
        // (0 + 0 == 0) also sets it.
        isLastItemVisible = (firstVisibleItem + visibleItemCount) == totalItemCount;
    }
}
