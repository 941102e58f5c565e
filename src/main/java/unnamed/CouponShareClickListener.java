/*
 * Dialog button handler that shares a coupon as text through WechatShareHelper. The shop name and
 * the formatted discount fill the share_coupon_text format string.
 */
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
        // the discount is packed like a version number and read with its type, as the row shows it
        CouponItem discount = new CouponItem();
        discount.versionCode = coupon.discount;
        discount.status = coupon.discountType;
        String text = String.format(fragment.getString(R.string.share_coupon_text), coupon.shopName,
                BngListAdapter2.ViewHolder.formatVersion(discount));
        WechatShareHelper.shareText(fragment.getActivity(), text);
    }
}
