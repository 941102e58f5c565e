/*
 * Row click handler for the commodity list in ShopListFragment. It opens CommodityDetailActivity
 * with the shop's name under "shopName" and the clicked CmdtInfo under "info".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.shop.activity.CommodityDetailActivity;
import com.ralnevio.ui.shop.fragment.ShopListFragment;

public final class CommodityItemClickListener implements View.OnClickListener {
    private ShopListFragment.CommodityAdapter adapter;
    /**
     * Fixed at construction, so it must still index the same item in the adapter when the click
     * arrives.
     */
    private int position;

    public CommodityItemClickListener(ShopListFragment.CommodityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("shopName", ShopListFragment.getPresenter(adapter.fragment).shopInfo.getShopName());
        // The item is read back through the fragment's adapter and cast, so any item that is not a
        // CmdtInfo throws ClassCastException.
        bundle.putParcelable("info", (CmdtInfo) ShopListFragment.getCommodityAdapter(adapter.fragment).getItem(position));
        BaseShopActivity activity = (BaseShopActivity) adapter.fragment.getActivity();
        Intent intent = new Intent(activity, CommodityDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
