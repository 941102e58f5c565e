package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.ralnevio.ui.bangbang.BngHelpedActivity;

public final class BngHelpedScrollListener implements AbsListView.OnScrollListener {
    private BngHelpedActivity activity;

    public BngHelpedScrollListener(BngHelpedActivity paramBngHelpedActivity) {
        activity = paramBngHelpedActivity;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // State 0 is SCROLL_STATE_IDLE. Loading happens only once scrolling stops with the last
        // row visible, and the footer is shown before the load starts.
        if ((paramInt == 0) && (paramAbsListView.getLastVisiblePosition() == paramAbsListView.getCount() - 1)) {
            BngHelpedActivity.getFooterView(this.activity).setVisibility(View.VISIBLE);
            BngHelpedActivity.loadMore(this.activity);
        }
    }
}
