package unnamed;

import android.os.RemoteException;

import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.task.BaseNetworkRunnable;

import java.util.List;

public final class FetchCmdtInfoRunnable extends BaseNetworkRunnable {

    private final CmdtInfo cmdtInfo;

    public FetchCmdtInfoRunnable(final CmdtInfo cmdtInfo) {
        super();
        this.cmdtInfo = cmdtInfo;
    }

    /**
     * Looks the item up by the shop id and item id of the given info. Only the first returned
     * element is used, and a null or empty list becomes an error.
     */
    @Override
    public final Object execute() throws RemoteException, ErrorCodeException {
        List cmdtInfos =
                ChanceApplication.getAccountInfo().fetchCmdtInfo(cmdtInfo.getShopID(), cmdtInfo.getCmdtID());
        if (cmdtInfos == null || cmdtInfos.isEmpty()) {
            throw new ErrorCodeException("download from network");
        }
        return (CmdtInfo) cmdtInfos.get(0);
    }

    @Override
    public final void onSuccess(final Object result) {
        CmdtInfo info = (CmdtInfo) result;
        mEventBus.get().post(new CmdtInfoHolder(info));
    }
}
