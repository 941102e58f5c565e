/*
 * Assigns the five view fields of a comment row holder from views found by id under the given
 * source, and can set them back to null. The holder constructor in CmdtCmtListFragment binds
 * through ViewBinder.bind with its row view.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.FontTextView;

import unnamed.ViewBinder;

public class CmdtCmtListFragment$CommentAdapter$ViewHolder$$ViewInjector<T extends CmdtCmtListFragment.CommentAdapter.ViewHolder> implements ViewBinder.Injector {
  @Override
  public final void inject(ViewBinder.Finder finder, Object target, KeyEvent.Callback source) {
    // The target must be a CommentAdapter.ViewHolder, or this cast fails before any view is looked
    // up.
    CmdtCmtListFragment.CommentAdapter.ViewHolder holder = (CmdtCmtListFragment.CommentAdapter.ViewHolder) target;
    View view;
    view = finder.findRequiredView(source, R.id.shop_comment_avatar, "field 'ivCmtAvatar'");
    holder.ivCmtAvatar = (CircleImageView) ViewBinder.Finder.castView(view);
    view = finder.findRequiredView(source, R.id.shop_comment_nickname, "field 'tvCmtNickname'");
    holder.tvCmtNickname = (FontTextView) ViewBinder.Finder.castView(view);
    view = finder.findRequiredView(source, R.id.shop_comment_rating, "field 'ratingbarCmtRate'");
    holder.ratingbarCmtRate = (RatingBar) ViewBinder.Finder.castView(view);
    view = finder.findRequiredView(source, R.id.shop_comment_time, "field 'tvCmtTime'");
    holder.tvCmtTime = (FontTextView) ViewBinder.Finder.castView(view);
    view = finder.findRequiredView(source, R.id.shop_comment_content, "field 'tvmCmtContent'");
    holder.tvmCmtContent = (FontTextView) ViewBinder.Finder.castView(view);
  }

  /**
   * Takes the typed holder directly, so no cast is needed, and nulls all five fields it assigned
   * in inject.
   */
  public final void unbind(T target) {
    CmdtCmtListFragment.CommentAdapter.ViewHolder holder = target;
    holder.ivCmtAvatar = null;
    holder.tvCmtNickname = null;
    holder.ratingbarCmtRate = null;
    holder.tvCmtTime = null;
    holder.tvmCmtContent = null;
  }
}
