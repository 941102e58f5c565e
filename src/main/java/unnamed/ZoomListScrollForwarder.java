package unnamed;

import android.widget.AbsListView;

/**
 * The scroll listener of a pull-to-zoom list: hands each event on to the zoom view's own handling
 * (its parallax header), then tells the screen's listener.
 */
public final class ZoomListScrollForwarder implements AbsListView.OnScrollListener {
    private final AbsListView.OnScrollListener zoomView;
    private final ListScrollListener target;

    public ZoomListScrollForwarder(AbsListView.OnScrollListener zoomView, ListScrollListener target) {
        this.zoomView = zoomView;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        zoomView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        zoomView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        target.onListScroll(view, firstVisibleItem, visibleItemCount);
    }
}
