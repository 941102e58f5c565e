/*
 * Click handler for a coupon row's primary button. It keeps the row's view holder, the fragment
 * holder and the bound coupon, and forwards only the coupon to confirmDelete on the holder's
 * fragment.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class CouponPrimaryClickListener implements View.OnClickListener {
    private CouponTabPageFragment.CouponViewHolder holder;
    /**
     * The fragment is looked up through this holder at click time rather than stored directly.
     */
    private CouponTabPageFragment.FragmentHolder fragmentHolder;
    private CouponDetail coupon;


    public CouponPrimaryClickListener(CouponTabPageFragment.CouponViewHolder holder,
                                      CouponTabPageFragment.FragmentHolder fragmentHolder,
                                      CouponDetail coupon) {
        this.holder = holder;
        this.fragmentHolder = fragmentHolder;
        this.coupon = coupon;
    }

    /**
     * The primary (delete) row button opens the delete confirmation for the coupon bound to this row.
     */
    @Override public final void onClick(View v) {
        CouponTabPageFragment.confirmDelete(fragmentHolder.fragment, coupon);
    }
}
