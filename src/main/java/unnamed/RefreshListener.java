package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.freshnews.BaseFreshFragment;

/**
 * The fresh-news pages' pull to refresh: reloads the first page from the start; while a load
 * runs, only the indicator is stopped.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final BaseFreshFragment fragment;

    public RefreshListener(BaseFreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (BaseFreshFragment.isCanLoad(fragment)) {
            BaseFreshFragment.resetLastId(fragment);
            BaseFreshFragment.startRefreshLoad(fragment, BaseFreshFragment.getHostActivity(fragment));
        } else {
            BaseFreshFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        }
    }
}
