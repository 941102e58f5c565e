/*
 * Background task that sets a true remote state for the listener's target id through the account
 * service.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;

final class ClickRunnable implements Runnable {
	private ExecutorClickListener listener;
	
    ClickRunnable(ExecutorClickListener listener) {
    	this.listener = listener;
    }

    @Override
    public final void run() {
        MessageStore2 messagestore = listener.adapter.avatarLoader;
        Integer targetid = Integer.valueOf(listener.targetId);
        try {
            // A RemoteException is only printed; nothing is reported back to the UI.
            ChanceApplication.getAccountInfo().setRemoteState(targetid.intValue(), true);
        } catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }
    }
}
