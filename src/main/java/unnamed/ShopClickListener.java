/*
 * Opens ShopActivity for a shop listed by SightAdapter. On click it copies the name, ID, slogan,
 * logo and decoration from the ShopNebInfo into a new ShopInfo. That ShopInfo goes in as the
 * "shop" extra, and the adapter's activity starts the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.platform.mode.ShopNebInfo;
import com.ralnevio.ui.place.SightAdapter;
import com.ralnevio.ui.shop.activity.ShopActivity;

public final class ShopClickListener implements View.OnClickListener {
    private SightAdapter sightAdapter;
    private ShopNebInfo shopInfo;

    public ShopClickListener(SightAdapter sightAdapter, ShopNebInfo shopNebInfo) {
        this.sightAdapter = sightAdapter;
        this.shopInfo = shopNebInfo;
    }

    @Override
    public final void onClick(View view) {
        // A new ShopInfo is built on every click, so the extra holds the getter values read at
        // click time.
        ShopInfo shopInfo2 = new ShopInfo();
        shopInfo2.setShopName(this.shopInfo.getShopName());
        shopInfo2.setShopID(this.shopInfo.getShopID());
        shopInfo2.setSlogan(this.shopInfo.getSlogan());
        shopInfo2.setShopLOGO(this.shopInfo.getShopLOGO());
        shopInfo2.setShopDeco(this.shopInfo.getShopDeco());
        Intent intent = new Intent(this.sightAdapter.activity, ShopActivity.class);
        intent.putExtra("shop", shopInfo2);
        this.sightAdapter.activity.startActivity(intent);
    }
}
