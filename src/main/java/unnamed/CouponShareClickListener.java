package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class CouponShareClickListener implements DialogInterface.OnClickListener {
    private CouponTabPageFragment fragment;
    private CouponDetail coupon;

    public CouponShareClickListener(CouponTabPageFragment fragment, CouponDetail coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Shop name goes first and the formatted coupon second, so the string's placeholders must
        // follow that order.
        String text = String.format(fragment.getString(R.string.share_coupon_text), coupon.shopName,
                CouponTabPageAdapter.formatVersion(coupon));
        ShareHelper.shareText(fragment.getActivity(), text);
    }
}
