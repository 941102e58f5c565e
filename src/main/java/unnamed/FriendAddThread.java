package unnamed;

import android.content.Context;

import com.ralnevio.ui.msg.AddFriendActivity;

/**
 * Runs the database work off the main thread. It marks this user's messages read for
 * activity.flag, then marks that user's stored requests as seen.
 */
public final class FriendAddThread extends Thread {
    private AddFriendActivity activity;

    public FriendAddThread(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageDao.markMessagesRead((Context) AddFriendActivity.getContext(activity), AddFriendActivity.getUserId(activity), activity.recvId, 0);
        NeighborDbHelper.markAdded(AddFriendActivity.getContext(activity), AddFriendActivity.getUserId(activity));
    }
}
