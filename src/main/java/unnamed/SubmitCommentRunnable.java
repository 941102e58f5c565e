/*
 * Submits a comment. On success it fills in the server id and a local timestamp, then posts the
 * comment so ShopListPresenter can raise the matching item's comment count.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.TradeOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.task.BaseNetworkRunnable;

public final class SubmitCommentRunnable extends BaseNetworkRunnable {

    private CmdtCmtInfo commentInfo;

    public SubmitCommentRunnable(final CmdtCmtInfo cmdtCmtInfo) {
        super();
        this.commentInfo = cmdtCmtInfo;
    }

    @Override
    public final Object execute() throws RemoteException, ErrorCodeException {
        TradeOpRtMode result = ChanceApplication.getAccountInfo().submitComment(commentInfo);
        if (result == null) {
            throw new ErrorCodeException("download from network");
        }
        return result;
    }


    @Override
    public final void onSuccess(final Object o) {
        TradeOpRtMode result = (TradeOpRtMode) o;
        // A failed operation posts nothing, and the comment is left without an id or a time.
        if (result.isOpSuc()) {
            commentInfo.setCmtID(result.gettID());
            // The time comes from the device clock in milliseconds when the result is handled, not
            // from the server.
            commentInfo.setCmtTime(System.currentTimeMillis());
            mEventBus.get().post(new CmdtCmtInfoHolder(commentInfo));
        }
    }

    /**
     * second is true, so ShopListPresenter shows the main loading indicator, not the refresh one.
     */
    @Override public final Object createLoadingEvent(final boolean loading) {
        return new BooleanPairHolder(loading, true);
    }
}
