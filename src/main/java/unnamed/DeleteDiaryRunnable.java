/*
 * Runs on a worker thread and removes a stored diary by its database id through the account
 * service. It then posts the outcome to the host adapter's handler, so the toast is shown on that
 * handler's thread.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;

final class DeleteDiaryRunnable implements Runnable {
    private int dbId;
    final DiaryMenuClickListener2 parent;
    final String key;

    DeleteDiaryRunnable(DiaryMenuClickListener2 parent, int dbId, String key) {
        this.parent = parent;
        this.dbId = dbId;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            final boolean result = ChanceApplication.getAccountInfo().removeDiary(this.dbId);
            // Nothing is posted if the host has no handler, for either outcome.
            if (this.parent.host.handler != null) {
                this.parent.host.handler.post(new DeleteResultRunnable(this, result));
            }
        } catch (RemoteException e) {
            if (this.parent.host.handler != null) {
                this.parent.host.handler.post(new DeleteFailedRunnable(this));
            }
        }
    }
}
