/*
 * Hosts the shop list fragment, passing the launching intent's extras through as its arguments,
 * and blocks multi-touch input.
 */
package com.ralnevio.ui.shop.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.ralnevio.ui.shop.fragment.ShopListFragment;

import android.support.v4.app.Fragment;

public class ShopActivity extends BaseShopActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Fragment fragment = new ShopListFragment();
    fragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, fragment).commit();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // An event with two or more pointers is reported as consumed and never dispatched to child
    // views, so multi-finger gestures never reach the list.
    if(event.getPointerCount()>1){
      return true;
    }
    return super.dispatchTouchEvent(event);
  }
}
