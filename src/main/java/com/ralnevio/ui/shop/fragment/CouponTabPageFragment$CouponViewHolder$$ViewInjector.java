/*
 * Fills the eight view fields of a coupon row holder from its inflated row view, and clears them
 * again. inject looks up each child view by resource id through the finder and casts it to the
 * field's type. reset sets the same eight fields back to null.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.ralnevio.ui.widget.CommerceImageView;

import unnamed.ViewBinder;

public class CouponTabPageFragment$CouponViewHolder$$ViewInjector<T extends CouponTabPageFragment.CouponViewHolder>
        implements ViewBinder.ViewInjector {
    /**
     * target is cast to CouponViewHolder, so any other object throws ClassCastException. Each
     * lookup is given a description naming the field it fills.
     */
    @Override
    public final void inject(final ViewBinder.Finder finder, Object target, KeyEvent.Callback source) {
        CouponTabPageFragment.CouponViewHolder holder = (CouponTabPageFragment.CouponViewHolder) target;

        // The cast after each lookup must match the view class declared for that id in the row
        // layout, or it throws ClassCastException.
        holder.mCouponPic = (CommerceImageView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_pic, "field 'mCouponPic'"));


        holder.mCouponShopName = (TextView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_shop, "field 'mCouponShopName'"));

        holder.mCouponDiscount = (TextView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_discount, "field 'mCouponDiscount'"));

        holder.mCouponDetail = (TextView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_detail, "field 'mCouponDetail'"));

        holder.mCouponDelete = (ImageView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_delete, "field 'mCouponDelete'"));

        holder.mCouponBuy = (ImageView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_buy, "field 'mCouponBuy'"));

        holder.mCouponShare = (ImageView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_share, "field 'mCouponShare'"));

        holder.mCouponUse = (ImageView) ViewBinder.Finder.castView(finder.findRequiredView(source,
                R.id.coupon_use, "field 'mCouponUse'"));
    }

    /**
     * Clears exactly the fields inject sets, so the holder keeps no references to the row's views
     * after reset.
     */
    public final void reset(T target) {
        // target is the holder that inject filled.
        CouponTabPageFragment.CouponViewHolder t = target;

        t.mCouponPic = null;
        t.mCouponShopName = null;
        t.mCouponDiscount = null;
        t.mCouponDetail = null;
        t.mCouponDelete = null;
        t.mCouponBuy = null;
        t.mCouponShare = null;
        t.mCouponUse = null;
    }
}
