/*
 * Calls the account service's setFriendState with false, using the listener's position field as
 * the id. A RemoteException is printed, not rethrown.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;

final class RemoteCallRunnable implements Runnable {
    private AddFriendClickListener adapter;

    RemoteCallRunnable(AddFriendClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        MessageStore2 store = this.adapter.adapter.avatarLoader;
        int id = Integer.valueOf(this.adapter.position);
        try {
            ChanceApplication.getAccountInfo().setFriendState(id, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
