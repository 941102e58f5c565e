/*
 * Fetches a shop's schedule using mode and a fixed count of 10; ShopListRunnable posts the
 * resulting list.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class FetchScheduleRunnable extends ShopListRunnable {

    public FetchScheduleRunnable(final int shopId, final int postId) {
        super(shopId, postId);
    }

    @Override
    public final Object execute() throws RemoteException, ErrorCodeException {
        ArrayList list = ChanceApplication.getAccountInfo().fetchSchedule(shopId, mode, 10);
        // An empty list is not an error here; only null throws.
        if (list == null) {
            throw new ErrorCodeException("FetchScheduleRunnable");
        }
        return list;
    }

}
