/*
 * Sends a purchase and posts whether it succeeded as a BooleanHolder, which ShopListPresenter
 * shows as a message.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.platform.mode.PurInfo;
import com.ralnevio.platform.mode.TradeOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.task.BaseNetworkRunnable;

public final class PurchaseShopRunnable extends BaseNetworkRunnable {

    private final PurInfo purInfo;

    public PurchaseShopRunnable(final PurInfo purInfo) {
        super();
        this.purInfo = purInfo;
    }

    @Override
    public final Object execute() throws RemoteException {
        return ChanceApplication.getAccountInfo().purchase(purInfo);
    }

    @Override
    public final void onSuccess(final Object result) {
        TradeOpRtMode mode = (TradeOpRtMode) result;
        mEventBus.get().post(new BooleanHolder(mode.isOpSuc()));
    }

    /**
     * BooleanFlagHolder goes to ShopListPresenter.onLoadingDialogEvent, which passes the flag to
     * setFavorite rather than to the list loading indicators.
     */
    @Override protected final Object createLoadingEvent(final boolean loading) {
        return new BooleanFlagHolder(loading);
    }
}
