/*
 * Gives fragments an action bar whose background fades in as content scrolls. A solid
 * ColorDrawable starts fully transparent, and updateAlpha maps a scroll offset to its alpha.
 */
package com.ralnevio.ui.shop.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.ralnevio.ui.shop.activity.BaseShopActivity;

public class BaseFadingFragment extends BaseFragment {

  ColorDrawable colorDrawable;
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    actionBar = ((BaseShopActivity)getActivity()).getSupportActionBar();
    getResources();
    colorDrawable = new ColorDrawable(-14776091);
    colorDrawable.setAlpha(0);
    actionBar.setBackgroundDrawable(colorDrawable);
  }


  /**
   * The offset is clamped to 0..(maxYOffset minus bar height) and scaled linearly to 0..255. For
   * example, bar height 100, maxYOffset 500 and y 200 give 200/400*255 = 127 after truncation.
   */
  protected final void updateAlpha(int y, int maxYOffset) {
    int max = maxYOffset - actionBar.getHeight();
    y = Math.min(Math.max(y, 0), max);
    int alpha = (int) (((float) y / max) * 255);
    colorDrawable.setAlpha(alpha);
  }

}
