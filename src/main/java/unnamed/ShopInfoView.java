/*
 * Callbacks for a shop info screen: the info, the favorite flag, the error state, and a reload
 * request.
 */
package unnamed;

import com.ralnevio.platform.mode.ShopInfo;

public interface ShopInfoView {

    void showShopInfo(ShopInfo info);

    void setFavorite(boolean isHasClt);

    void showError();

    void loadData();
}
