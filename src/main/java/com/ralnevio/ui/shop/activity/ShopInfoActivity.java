/*
 * Hosts the shop info fragment and forwards the launching intent's extras to it as its arguments.
 */
package com.ralnevio.ui.shop.activity;

import android.os.Bundle;

import com.ralnevio.ui.shop.fragment.ShopInfoFragment;

import android.support.v4.app.Fragment;

public class ShopInfoActivity extends BaseShopActivity {

  /**
   * This is the same Bundle that is handed to the fragment. It is null when the intent carried no
   * extras.
   */
  private Bundle extras;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    extras = getIntent().getExtras();
    Fragment fragment = new ShopInfoFragment();
    fragment.setArguments(extras);
    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, fragment).commit();
  }
}
