/*
 * Fills and clears the five view fields of a comment row's ViewHolder. bind looks up each view in
 * the item_commodity_comment layout through the given finder, passes a label naming the target
 * field, and casts the view to that field's type. unbind sets the same five fields back to null.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.FontTextView;

import unnamed.ViewBinder;

public class CommodityDetailFragment$CommentAdapter$ViewHolder$$ViewInjector<T extends CommodityDetailFragment.CommentAdapter.ViewHolder> implements ViewBinder.Injector<T> {

    /**
     * Clears every field that bind sets, so the holder keeps no view references after unbinding.
     */
    @Override
    public final void unbind(T t) {
        t.ivItemCmtAvatar = null;
        t.tvItemCmtNickname = null;
        t.ratingbarItemCmtRate = null;
        t.tvItemCmtTime = null;
        t.tvItemCmtContent = null;

    }

    @Override
    public final void bind(ViewBinder.Finder  viewFinder, T adapterViewHolder, KeyEvent.Callback obj) {
        Object require =null;

        // Each view comes from findRequiredView with a label naming its field, and is then cast to
        // the field's declared type, so the view classes in the row layout must match these
        // fields.
        require = viewFinder.findRequiredView(obj, R.id.item_commodity_comment_avatar, "field 'ivItemCmtAvatar'");
        adapterViewHolder.ivItemCmtAvatar = (CircleImageView) ViewBinder.Finder.castView((View) require);

        require = viewFinder.findRequiredView(obj, R.id.item_commodity_comment_nickName, "field 'tvItemCmtNickname'");
        adapterViewHolder.tvItemCmtNickname = (FontTextView) ViewBinder.Finder.castView((View) require);

        require = viewFinder.findRequiredView(obj, R.id.item_commodity_comment_ratingbar, "field 'ratingbarItemCmtRate'");
        adapterViewHolder.ratingbarItemCmtRate = (RatingBar) ViewBinder.Finder.castView((View) require);

        require = viewFinder.findRequiredView(obj, R.id.item_commodity_comment_date, "field 'tvItemCmtTime'");
        adapterViewHolder.tvItemCmtTime = (FontTextView) ViewBinder.Finder.castView((View) require);

        require = viewFinder.findRequiredView(obj, R.id.item_commodity_comment_content, "field 'tvItemCmtContent'");
        adapterViewHolder.tvItemCmtContent = (FontTextView) ViewBinder.Finder.castView((View) require);


    }
}
