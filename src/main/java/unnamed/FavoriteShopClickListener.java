/*
 * Row click handler for the favorite shop list. It opens ShopActivity from the fragment, with the
 * shop at the captured position as the "shop" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.ralnevio.ui.shop.activity.ShopActivity;
import com.ralnevio.ui.shop.fragment.FavoriteShopFragment;

public final class FavoriteShopClickListener implements View.OnClickListener {
    private FavoriteShopFragment.FavoriteShopAdapter adapter;
    private int position;

    public FavoriteShopClickListener(FavoriteShopFragment.FavoriteShopAdapter adapter,
                                     int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ShopActivity.class);
        intent.putExtra("shop",
                (Parcelable) FavoriteShopFragment.FavoriteShopAdapter.getItems(adapter).get(position));
        adapter.fragment.startActivity(intent);
    }
}
