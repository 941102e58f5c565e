/*
 * Base class for the shop fragments. It enables an options menu holding a back item and caches the
 * host's support action bar once the activity exists. It routes the back item to onBackSelected,
 * which does nothing here and is meant for subclasses to override.
 */
package com.ralnevio.ui.shop.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ralnevio.ui.shop.activity.BaseShopActivity;

import android.support.v4.app.Fragment;

import unnamed.InjectTarget;

public class BaseFragment extends Fragment implements InjectTarget {

  protected ActionBar actionBar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cast requires the host to be a BaseShopActivity. actionBar stays null until this method
    // has run.
    actionBar = ((BaseShopActivity)getActivity()).getSupportActionBar();

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.option_basefragment_back_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()){
      case R.id.action_back:onBackSelected();
        break;
    }
    // Every item is reported as handled, not only action_back.
    return true;
  }

  public void onBackSelected(){

  }


}
