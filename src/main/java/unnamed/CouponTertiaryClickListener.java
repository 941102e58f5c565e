/*
 * Click handler for a coupon row's tertiary button. At click time it reaches the fragment through
 * the fragment holder and hands the coupon bound at construction to
 * CouponTabPageFragment.confirmRemove.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class CouponTertiaryClickListener implements View.OnClickListener {
    private CouponTabPageFragment.CouponViewHolder holder;
    private CouponTabPageFragment.FragmentHolder fragmentHolder;
    /**
     * Set once in the constructor, so the listener acts on this coupon even if its row later shows
     * another.
     */
    private CouponDetail coupon;

    public CouponTertiaryClickListener(CouponTabPageFragment.CouponViewHolder holder,
                                       CouponTabPageFragment.FragmentHolder fragmentHolder, CouponDetail coupon) {
        this.holder = holder;
        this.fragmentHolder = fragmentHolder;
        this.coupon = coupon;
    }

    /**
     * The tertiary (share) row button opens the share confirmation for the coupon bound to this row.
     */
    @Override public final void onClick(View view) {
        CouponTabPageFragment.confirmRemove(fragmentHolder.fragment, coupon);
    }
}
