/*
 * Adds the shop to favorites or removes it, depending on its current flag, and posts
 * ShopStarChangedEvent on success so ShopListPresenter flips the flag locally. The start, finish
 * and error hooks are overridden to do nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.platform.mode.TradeOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.task.BaseNetworkRunnable;

public final class ToggleShopStarRunnable extends BaseNetworkRunnable {

    private final ShopInfo shopInfo;

    public ToggleShopStarRunnable(final ShopInfo shopInfo) {
        super();
        this.shopInfo = shopInfo;
    }

    @Override
    public final Object execute() throws RemoteException {
        // The flag is read when the task runs: true calls cancelFavorite and false calls
        // addFavorite.
        return shopInfo.isHasClt() ?
                ChanceApplication.getAccountInfo().cancelFavorite(shopInfo) :
                ChanceApplication.getAccountInfo().addFavorite(shopInfo);
    }

    @Override
    public final void onSuccess(final Object result) {
        // The flag is not changed here; the presenter toggles it when the event arrives.
        if (((TradeOpRtMode) result).isOpSuc()) {
            mEventBus.get().post(new ShopStarChangedEvent());
        }
    }

    @Override public final void onStart() { }

    @Override public final void onError(final Exception e) { }

    @Override public final void onFinish() { }
}
