/*
 * Handles taps on ShopListFragment's list. Only position 0 reacts, opening ShopInfoActivity with
 * the presenter's shopInfo as the "info" parcelable; every other position falls to the default
 * branch and does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.shop.activity.ShopInfoActivity;
import com.ralnevio.ui.shop.fragment.ShopListFragment;

public final class ShopListItemClickListener implements AdapterView.OnItemClickListener {
    private ShopListFragment fragment;

    public ShopListItemClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
        switch (position) {
            default:
                break;

            case 0:
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", ShopListFragment.getPresenter(fragment).shopInfo);
                // The host activity must be a BaseShopActivity, or this cast throws
                // ClassCastException.
                BaseShopActivity activity = (BaseShopActivity) fragment.getActivity();
                Intent intent = new Intent(activity,ShopInfoActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
        }
    }
}
