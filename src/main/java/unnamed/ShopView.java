package unnamed;

import com.ralnevio.platform.mode.ShopInfo;

import java.util.ArrayList;

/**
 * A shop page view. setLoadingDialog is separate from setLoading and setRefreshing, and
 * notifyDataChanged redraws items already shown.
 */
public interface ShopView {

    void showShopInfo(ShopInfo info);

    void showMessage(String s);

    void showItems(ArrayList items);

    void setLoading(boolean loading);

    void notifyDataChanged();

    void setRefreshing(boolean loading);

    void showError();

    void setLoadingDialog(boolean show);

    void setFavorite(boolean isHasClt);

}
