/*
 * Fetches one user ID from the account service, saves each returned neighbor under the receiver's
 * accountId, and then saves the whole batch with saveOrUpdateAll. FriendRecv is told the friend
 * was added only when at least one neighbor came back and the batch save succeeds.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.os.RemoteException;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.receive.FriendRecv;

import java.util.ArrayList;

public final class FriendSyncThread extends Thread {
    private Context context;
    private FriendRecv friendRecv;
    private Message message;
    private int userId;

    public FriendSyncThread(FriendRecv friendRecv2, int i, Context context2, Message message2) {
        this.friendRecv = friendRecv2;
        this.userId = i;
        this.context = context2;
        this.message = message2;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(String.valueOf(this.userId));
        try {
            ArrayList fetchNeighbors = ChanceApplication.getAccountInfo().fetchNeighbors(arrayList);
            // Because the loop condition checks for null, a null result skips the per-neighbor
            // saves instead of throwing.
            for (int i = 0; fetchNeighbors != null && i < fetchNeighbors.size(); i++) {
                NeighborDbHelper.saveNeighbor(this.context, this.friendRecv.accountId, (NeighborInfo) fetchNeighbors.get(i));
            }
            if (fetchNeighbors != null && fetchNeighbors.size() != 0 && NeighborInfoDao.saveOrUpdateAll(this.context, fetchNeighbors)) {
                FriendRecv.dispatchFriendAdded(this.friendRecv, this.message, this.userId);
            }
        } catch (RemoteException e) {
            e.getMessage();
        }
    }
}
