/*
 * Shows CmdtCmtListFragment inside its own layout and passes the launching intent's extras to it
 * unchanged as arguments.
 */
package com.ralnevio.ui.shop.activity;

import android.os.Bundle;

import com.ralnevio.ui.shop.fragment.CmdtCmtListFragment;

import android.support.v4.app.Fragment;

public class CmdtCmtListActivity extends BaseShopActivity {

    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        Fragment shopCmtFromCmdtListFragment = new CmdtCmtListFragment();
        shopCmtFromCmdtListFragment.setArguments(extras);
        // The fragment is placed in fragment_main, an id the view injector requires in every
        // layout this base class uses.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, shopCmtFromCmdtListFragment).commit();
    }

    @Override
    public final int getLayoutId() {
        // Overrides the base layout; it must still contain every view id the injector binds.
        return R.layout.app_activity_cmdt_cmt_list;
    }
}
