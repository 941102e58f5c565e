/*
 * Fetches the profile of one user ID from the account service and, once it is stored locally,
 * tells FriendRecv that the friend was added. The lookup list holds only this ID, as a string.
 * dispatchFriendAdded runs only when the fetch returns at least one neighbor and saveOrUpdateAll
 * reports success. Any exception is logged with the user ID instead of being propagated.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.receive.FriendRecv;

import java.util.ArrayList;

public final class FriendMessageThread extends Thread {
    private Context context;
    private FriendRecv friendRecv;
    private Message message;
    private int userId;

    public FriendMessageThread(FriendRecv friendRecv2, int i, Context context2, Message message2) {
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
            if (fetchNeighbors != null && fetchNeighbors.size() != 0 && NeighborInfoDao.saveOrUpdateAll(this.context, fetchNeighbors)) {
                FriendRecv.dispatchFriendAdded(this.friendRecv, this.message, this.userId);
            }
        } catch (Exception e) {
            Log.w("FriendMessageThread", "Fetching or saving neighbor " + this.userId + " failed", e);
        }
    }
}
