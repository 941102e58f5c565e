/*
 * Click handler for a coupon row's secondary button, bound to one row's coupon when the row is
 * created. The fragment is looked up through the fragment holder at click time.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class CouponSecondaryClickListener implements View.OnClickListener {
    private CouponTabPageFragment.CouponViewHolder holder;
    private CouponTabPageFragment.FragmentHolder fragmentHolder;
    /**
     * Captured at bind time, so a recycled row needs a new listener to act on its new coupon.
     */
    private CouponDetail coupon;

    public CouponSecondaryClickListener(CouponTabPageFragment.CouponViewHolder holder,
                                        CouponTabPageFragment.FragmentHolder fragmentHolder,
                                        CouponDetail coupon) {
        this.holder = holder;
        this.fragmentHolder = fragmentHolder;
        this.coupon = coupon;
    }

    /**
     * The secondary row button passes this row's coupon to the fragment's choosePerson.
     */
    @Override public final void onClick(View v) {
        CouponTabPageFragment.choosePerson(fragmentHolder.fragment, coupon);
    }
}
