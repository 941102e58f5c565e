package unnamed;

import com.ralnevio.platform.mode.ShopInfo;

import java.util.ArrayList;

/**
 * A shop page view. setFavorite (the loading dialog) is separate from setLoading and
 * setRefreshing, and showEmpty redraws items already shown.
 */
public interface ShopView {

    void showShopInfo(ShopInfo info);

    void showMessage(String s);

    void showItems(ArrayList items);

    void setLoading(boolean loading);

    void showEmpty();

    void setRefreshing(boolean loading);

    void showError();

    void setFavorite(boolean inProgress);

    void setConsumed(boolean isHasClt);

}
