/*
 * Shows CommodityDetailFragment in the base shop layout and passes the launching intent's extras
 * to it as arguments.
 */
package com.ralnevio.ui.shop.activity;

import android.os.Bundle;

import com.ralnevio.ui.shop.fragment.CommodityDetailFragment;

import android.support.v4.app.Fragment;

public class CommodityDetailActivity extends BaseShopActivity {

    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        Fragment cmdtDtlFragment = new CommodityDetailFragment();
        cmdtDtlFragment.setArguments(extras);
        // The fragment is added into fragment_main from the base layout.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, cmdtDtlFragment).commit();
    }
}
