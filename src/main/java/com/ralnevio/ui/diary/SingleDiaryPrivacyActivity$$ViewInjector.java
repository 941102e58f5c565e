/*
 * Binds each view of the single-diary privacy screen by id to its matching field on the activity,
 * and attaches click listeners to four of those views. unbind sets the same fields back to null.
 */
package com.ralnevio.ui.diary;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.ui.R;

import unnamed.PrivacyCustomClickListener;
import unnamed.PrivacySelectPersonListener;
import unnamed.SelectPersonAction;
import unnamed.SingleDiaryBackAction;
import unnamed.ViewBinder;

public class SingleDiaryPrivacyActivity$$ViewInjector<T extends SingleDiaryPrivacyActivity> implements ViewBinder.Unbinder {
  /**
   * Sets to null each of the fourteen fields that bind sets, so the activity no longer holds its
   * views.
   */
  public final void unbind(T target) {
    SingleDiaryPrivacyActivity activity = target;
    activity.mIvLayoutHeadBack = null;
    activity.mIvLayoutHeadSubmit = null;
    activity.mTvLayoutHeadTitle = null;
    activity.mRlayoutBlogHead = null;
    activity.mRbAll = null;
    activity.mRbSelf = null;
    activity.mRbPartFriend = null;
    activity.mRbNoRight = null;
    activity.mRgBlogPrivacy = null;
    activity.mRbCustom = null;
    activity.mCbFriend = null;
    activity.mCbSight = null;
    activity.mCbCared = null;
    activity.mLlCustomBlogPrivacy = null;
  }

  /**
   * Looks up each view by id with findRequiredView, casts it to the field's type and stores it on
   * the activity. The text passed to each lookup names the field and any method wired to that
   * view.
   */
  @Override
  public final void bind(ViewBinder.Finder finder, Object target, KeyEvent.Callback source) {
    SingleDiaryPrivacyActivity activity = (SingleDiaryPrivacyActivity) target;
    // The back arrow gets SingleDiaryBackAction, and its lookup text names onBackPressed.
    View view = finder.findRequiredView(source, R.id.layout_head_back, "field 'mIvLayoutHeadBack' and method 'onBackPressed'");
    activity.mIvLayoutHeadBack = (ImageView) ViewBinder.Finder.castView(view);
    view.setOnClickListener(new SingleDiaryBackAction(this, activity));
    activity.mIvLayoutHeadSubmit = (ImageView) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.layout_head_submit, "field 'mIvLayoutHeadSubmit'"));
    activity.mTvLayoutHeadTitle = (TextView) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.layout_head_title, "field 'mTvLayoutHeadTitle'"));
    activity.mRlayoutBlogHead = (RelativeLayout) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.rlayout_blog_head, "field 'mRlayoutBlogHead'"));
    activity.mRbAll = (RadioButton) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.rb_all, "field 'mRbAll'"));
    activity.mRbSelf = (RadioButton) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.rb_self, "field 'mRbSelf'"));
    // The part-friend and no-right buttons each get a separate listener class, and both lookup
    // texts name selectPerson.
    View partFriendView = finder.findRequiredView(source, R.id.rb_part_friend, "field 'mRbPartFriend' and method 'selectPerson'");
    activity.mRbPartFriend = (RadioButton) ViewBinder.Finder.castView(partFriendView);
    partFriendView.setOnClickListener(new SelectPersonAction(this, activity));
    View noRightView = finder.findRequiredView(source, R.id.rb_no_right, "field 'mRbNoRight' and method 'selectPerson'");
    activity.mRbNoRight = (RadioButton) ViewBinder.Finder.castView(noRightView);
    noRightView.setOnClickListener(new PrivacySelectPersonListener(this, activity));
    activity.mRgBlogPrivacy = (RadioGroup) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.rg_blog_privacy, "field 'mRgBlogPrivacy'"));
    // The custom button gets PrivacyCustomClickListener, and its lookup text names customClick,
    // which shows or hides the custom options panel.
    View customView = finder.findRequiredView(source, R.id.rb_custom, "field 'mRbCustom' and method 'customClick'");
    activity.mRbCustom = (RadioButton) ViewBinder.Finder.castView(customView);
    customView.setOnClickListener(new PrivacyCustomClickListener(this, activity));
    activity.mCbFriend = (CheckBox) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.cb_friend, "field 'mCbFriend'"));
    activity.mCbSight = (CheckBox) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.cb_sight, "field 'mCbSight'"));
    // The view id cb_cares is stored in the field mCbCared.
    activity.mCbCared = (CheckBox) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.cb_cares, "field 'mCbCared'"));
    activity.mLlCustomBlogPrivacy = (LinearLayout) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.ll_custom_blog_privacy, "field 'mLlCustomBlogPrivacy'"));
  }
}
