/*
 * Fetches one page of items for a category and sort order and posts the list on the event bus in a
 * CmdtCmtListHolder.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class FetchCmdtListRunnable extends PagedNetworkRunnable {

    private int categoryId, sortType;

    public FetchCmdtListRunnable(final int postId, final int categoryId, final int sortType) {
        super(postId);
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    @Override
    public final Object execute() throws RemoteException, ErrorCodeException {
        // mode, the postId given to the constructor, is sent with a fixed count of 10.
        ArrayList results =
                ChanceApplication.getAccountInfo().fetchCmdtList(categoryId, sortType, mode, 10);
        // Only null is a failure; an empty list is returned and posted as a normal result.
        if (results == null) {
            throw new ErrorCodeException("download from network");
        }
        return results;
    }

    @Override
    public final void onSuccess(final Object result) {
        List list = (List) result;
        mEventBus.get().post(new CmdtCmtListHolder(list));
    }
}
