/*
 * Starts the barcode capture screen for a coupon row, passing the tab's type as the "type" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;
import com.dtr.zxing.activity.CaptureActivity;

public final class CouponScanClickListener implements View.OnClickListener {
    private CouponTabPageFragment.CouponViewHolder holder;
    private CouponTabPageFragment.FragmentHolder fragmentHolder;
    private CouponDetail coupon;

    public CouponScanClickListener(CouponTabPageFragment.CouponViewHolder holder,
                                   CouponTabPageFragment.FragmentHolder fragmentHolder,
                                   CouponDetail coupon) {
        this.holder = holder;
        this.fragmentHolder = fragmentHolder;
        this.coupon = coupon;
    }

    @Override public final void onClick(View v) {
        // Stored before launching, so it is still set on the fragment when the capture result
        // returns.
        fragmentHolder.fragment.selectedCoupon = coupon;
        Intent intent = new Intent(fragmentHolder.fragment.getActivity(),CaptureActivity.class);
        intent.putExtra("type",fragmentHolder.fragment.type);
        // Started from the parent fragment, so the result with request code 1 goes to the parent's
        // onActivityResult rather than this tab's.
        fragmentHolder.fragment.getParentFragment().startActivityForResult(intent, 1);
    }
}
