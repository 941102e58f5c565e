/*
 * Colors the sliding tab indicator of CouponTabFragment with the primary color resource for every
 * tab; the position argument never changes the result.
 */
package unnamed;

import com.ralnevio.ui.shop.fragment.CouponTabFragment;
import com.ralnevio.ui.widget.SlidingTabLayout;

public final class CouponTabIndicatorColorProvider implements SlidingTabLayout.TabColorizer {
    private CouponTabFragment fragment;

    public CouponTabIndicatorColorProvider(CouponTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final int getIndicatorColor(int position) {
        return fragment.getResources().getColor(R.color.primary);
    }
}
