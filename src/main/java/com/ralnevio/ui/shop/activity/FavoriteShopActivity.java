/*
 * Shows the favorite-shops fragment inside the shared toolbar layout by adding it to the
 * fragment_main container when the activity is created.
 */
package com.ralnevio.ui.shop.activity;

import android.os.Bundle;

import com.ralnevio.ui.shop.fragment.FavoriteShopFragment;

public class FavoriteShopActivity extends BaseShopActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment is built with its no-argument constructor, so it receives no arguments bundle.
    FavoriteShopFragment fragment = new FavoriteShopFragment();
    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, fragment).commit();
  }

  @Override
  public final int getLayoutId() {
    return R.layout.common_toolbar_vp_layout;
  }

}
