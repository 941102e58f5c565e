/*
 * Fetches a page of shop summaries, passing mode and a fixed count of 10, and posts them in a
 * ShopInfoListHolder.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class FetchSimpleListRunnable extends PagedNetworkRunnable {

    public FetchSimpleListRunnable(final int postId) {
        super(postId);
    }

    @Override
    public final Object execute() throws RemoteException, ErrorCodeException {
        ArrayList results = ChanceApplication.getAccountInfo().fetchSimpleList(mode, 10);
        // Only a null list fails; an empty one is posted as a success.
        if (results == null) {
            throw new ErrorCodeException("download from network");
        }
        return results;
    }

    @Override
    public final void onSuccess(final Object result) {
        List list = (List) result;
        mEventBus.get().post(new ShopInfoListHolder(list));
    }
}
