/*
 * Connects a coupon tab's pull-to-refresh gesture to CouponTabPageFragment.reloadCoupons for that
 * fragment.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class CouponRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private CouponTabPageFragment fragment;

    public CouponRefreshListener(CouponTabPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onRefresh() {
        CouponTabPageFragment.reloadCoupons(fragment);
    }
}
