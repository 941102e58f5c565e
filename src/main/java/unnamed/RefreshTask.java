/*
 * Runnable that calls UserInfoActivity.getDataStore on the listener's activity, then
 * MessageStore2.queryRemoteByType with that activity's targetCid.
 */
package unnamed;

import com.ralnevio.ui.diary.UserInfoActivity;

final class RefreshTask implements Runnable {
    private LoveClickListener3 holder;

    RefreshTask(LoveClickListener3 h) {
        this.holder = h;
    }

    @Override
    public final void run() {
        UserInfoActivity.getDataStore(holder.activity);
        MessageStore2.queryRemoteByType(holder.activity.targetCid);
    }
}
