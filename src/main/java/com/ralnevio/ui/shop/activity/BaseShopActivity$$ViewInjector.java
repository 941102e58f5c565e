/*
 * Connects the four layout views that BaseShopActivity declares to its fields. bind looks each one
 * up by id through the finder and casts it to the field's type, and unbind sets the fields back to
 * null.
 */
package com.ralnevio.ui.shop.activity;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.ViewBinder;

public class BaseShopActivity$$ViewInjector<T extends BaseShopActivity> implements ViewBinder.Injector {
  @Override public final void bind(ViewBinder.Finder finder, final Object target, KeyEvent.Callback source) {
    // target is cast to BaseShopActivity, so bind must be given an instance of that class or a
    // subclass.
    BaseShopActivity activity = (BaseShopActivity) target;
    // The explicit casts throw ClassCastException if the view under an id is not the field's type,
    // such as fragment_main not being a FrameLayout.
    activity.mFragmentMain = (FrameLayout) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.fragment_main, "field 'mFragmentMain'"));
    activity.mCardContainer = (LinearLayout) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.card_container, "field 'mCardContainer'"));
    activity.mFlInsets = (FrameLayout) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.fl_inset, "field 'mFlInsets'"));
    activity.mToolbar = (Toolbar) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.tb, "field 'mToolbar'"));
  }

  /**
   * Clears the same four fields so the activity no longer holds the views.
   */
  public final void unbind(T target) {
    BaseShopActivity activity = target;
    activity.mFragmentMain = null;
    activity.mCardContainer = null;
    activity.mFlInsets = null;
    activity.mToolbar = null;
  }
}
