/*
 * Drives paging for a coupon tab. After every scroll it checks whether the last item is on screen
 * and, if so, asks the fragment to fetch more coupons.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class CouponLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private CouponTabPageFragment fragment;

    public CouponLoadMoreScrollListener(CouponTabPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final int visibleItemCount = CouponTabPageFragment.getLayoutManager(fragment).getChildCount();
        final int itemCount = CouponTabPageFragment.getLayoutManager(fragment).getItemCount();
        final int firstVisibleItemPosition = CouponTabPageFragment.getLayoutManager(fragment)
                .findFirstVisibleItemPosition();

        // when the end of the list becomes visible, LOAD MORE
        if (visibleItemCount + firstVisibleItemPosition >= itemCount) {
            CouponTabPageFragment.fetchMoreCoupons(fragment);
        }
    }
}
