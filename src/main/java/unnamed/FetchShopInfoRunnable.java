/*
 * Loads one shop's info by id and posts it in a ShopInfoHolder. ShopListPresenter receives that
 * holder, replaces its shopInfo, and updates the fragment.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.task.BaseNetworkRunnable;

import java.util.List;

public final class FetchShopInfoRunnable extends BaseNetworkRunnable {

    private int shopId;

    public FetchShopInfoRunnable(final int shopId) {
        super();
        this.shopId = shopId;
    }

    /**
     * Uses only the first element of the returned list. A null or empty list is reported through
     * ErrorCodeException.
     */
    @Override
    public final Object execute() throws RemoteException, ErrorCodeException {
        List shopInfos = ChanceApplication.getAccountInfo().fetchShopInfo(shopId);
        if (shopInfos == null || shopInfos.isEmpty()) {
            throw new ErrorCodeException("download from network");
        }
        return (ShopInfo) shopInfos.get(0);
    }

    @Override
    public final void onSuccess(final Object result) {
        // The cast holds because execute returns only a ShopInfo taken from the list.
        ShopInfo info = (ShopInfo) result;
        mEventBus.get().post(new ShopInfoHolder(info));
    }
}
