/*
 * Binds the five widgets of one commodity grid cell into a `ViewHolder`, and clears them again.
 * `inject` casts the target to the holder, then for each widget looks up a required view under its
 * resource ID (picture, price, name, rate, comment count) and casts it to `CommerceImageView` or
 * `FontTextView`. `reset` sets the same five fields back to null. The `ViewHolder` constructor
 * runs this binding through `ViewInjection.inject`, so every holder has its fields set as soon as
 * it is built.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;

import com.ralnevio.ui.widget.CommerceImageView;
import com.ralnevio.ui.widget.FontTextView;

import unnamed.ViewInjection;

public class ShopListFragment$CommodityAdapter$ViewHolder$$ViewInjector<T extends ShopListFragment.CommodityAdapter.ViewHolder>
        implements ViewInjection.Binder
{
    @Override
    public final void inject(ViewInjection.ViewLookup finder, Object target, KeyEvent.Callback source)
    {
        ShopListFragment.CommodityAdapter.ViewHolder t = (ShopListFragment.CommodityAdapter.ViewHolder) target;
        // Each field description names the holder field being filled, so a lookup that finds
        // nothing can report which field it was for.
        t.mIvCommodityPic = ((CommerceImageView) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.commodity_pic, "field 'mIvCommodityPic'")));
        t.mTvCardCommodityPrice = ((FontTextView) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.commodity_price, "field 'mTvCardCommodityPrice'")));
        t.mTvCommodityName = ((FontTextView) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.commodity_name, "field 'mTvCommodityName'")));
        t.mCommodityRate = ((FontTextView) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.commodity_rate, "field 'mCommodityRate'")));
        t.mTvCommodityComment = ((FontTextView) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.commodity_comment_count, "field 'mTvCommodityComment'")));
    }

    public final void reset(T target)
    {
        // The target is already typed as the holder through `T`, so no cast is needed before
        // clearing the fields.
        ShopListFragment.CommodityAdapter.ViewHolder t = target;
        t.mIvCommodityPic = null;
        t.mTvCardCommodityPrice = null;
        t.mTvCommodityName = null;
        t.mCommodityRate = null;
        t.mTvCommodityComment = null;
    }
}
