// Stand-in for the grid form of the pull-to-zoom views (com.ecloud.pulltozoomview), which the
// served pullzoomview 1.0.0 lacks: an HFGridView under a zooming header, written after the served
// PullToZoomListViewEx, that hands its scroll events and a pull-to-reload to one listener.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class PullToZoomGridViewEx extends PullToZoomBase<HFGridView> implements AbsListView.OnScrollListener {
    private FrameLayout mHeaderContainer;
    private int mHeaderHeight;
    private OnCustomScrollListener customScrollListener;

    /** Scroll events of the grid, and a pull past its top that asks for a reload. */
    public interface OnCustomScrollListener {
        void onReload();

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public PullToZoomGridViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomGridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView.setOnScrollListener(this);
    }

    /** Called by PullToZoomBase's constructor once the zoom and header views are inflated. */
    public void handleStyledAttributes(TypedArray a) {
        mHeaderContainer = new FrameLayout(getContext());
        if (mZoomView != null) {
            mHeaderContainer.addView(mZoomView);
        }
        if (mHeaderView != null) {
            mHeaderContainer.addView(mHeaderView);
        }
        mRootView.addHeaderView(mHeaderContainer);
    }

    public void setCustomScrollListener(OnCustomScrollListener listener) {
        customScrollListener = listener;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    @Override
    public void setHeaderView(View headerView) {
        if (headerView != null) {
            mHeaderView = headerView;
            updateHeaderView();
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        if (zoomView != null) {
            mZoomView = zoomView;
            updateHeaderView();
        }
    }

    private void updateHeaderView() {
        if (mHeaderContainer != null) {
            mHeaderContainer.removeAllViews();
            if (mZoomView != null) {
                mHeaderContainer.addView(mZoomView);
            }
            if (mHeaderView != null) {
                mHeaderContainer.addView(mHeaderView);
            }
        }
    }

    public void setAdapter(ListAdapter adapter) {
        mRootView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRootView.setOnItemClickListener(listener);
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        if (mHeaderContainer != null) {
            mHeaderContainer.setLayoutParams(layoutParams);
            mHeaderHeight = layoutParams.height;
        }
    }

    @Override
    protected HFGridView createRootView(Context context, AttributeSet attrs) {
        HFGridView grid = new HFGridView(context, attrs);
        grid.setId(android.R.id.list);
        return grid;
    }

    @Override
    protected void smoothScrollToTop() {
        if (mHeaderContainer != null && mHeaderHeight > 0) {
            post(new ScaleBack(mHeaderContainer.getBottom()));
        }
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (mHeaderContainer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = Math.abs(newScrollValue) + mHeaderHeight;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (mRootView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = mRootView.getChildAt(0);
        return first == null || first.getTop() >= mRootView.getTop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderHeight == 0 && mHeaderContainer != null) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (customScrollListener != null) {
            customScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mZoomView != null && !isHideHeader() && isPullToZoomEnabled()) {
            float f = mHeaderHeight - mHeaderContainer.getBottom();
            if (isParallax() && f > 0.0F && f < mHeaderHeight) {
                mHeaderContainer.scrollTo(0, -(int) (0.65D * f));
            } else if (mHeaderContainer.getScrollY() != 0) {
                mHeaderContainer.scrollTo(0, 0);
            }
        }
        if (customScrollListener != null) {
            customScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Brings a pulled header back to its height over 200 ms. */
    private final class ScaleBack implements Runnable {
        private static final long DURATION = 200L;
        private final long start = SystemClock.uptimeMillis();
        private final int from;
        private final DecelerateInterpolator interpolator = new DecelerateInterpolator();

        ScaleBack(int from) {
            this.from = from;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION);
            ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
            lp.height = (int) (from - (from - mHeaderHeight) * interpolator.getInterpolation(t));
            mHeaderContainer.setLayoutParams(lp);
            if (t < 1f) {
                post(this);
            }
        }
    }
}
