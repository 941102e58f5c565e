package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.ralnevio.ui.bangbang.BngHelpedActivity;

public final class BngHelpedScrollListener implements AbsListView.OnScrollListener {
    private BngHelpedActivity activity;

    public BngHelpedScrollListener(BngHelpedActivity helpedActivity) {
        activity = helpedActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading happens only once scrolling stops with the last row visible, and the footer is
        // shown before the load starts.
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
            BngHelpedActivity.getFooterView(this.activity).setVisibility(View.VISIBLE);
            BngHelpedActivity.loadMore(this.activity);
        }
    }
}
