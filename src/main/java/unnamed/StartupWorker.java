package unnamed;

import android.content.Context;

import com.ralnevio.ui.common.ClientService;

/**
 * ClientService's start work off the main thread: it waits (up to 30 s) for the background
 * service to bind and then, when a user was logged in before and the link is not up, asks for
 * that user's login (162).
 */
public final class StartupWorker implements Runnable {

    private final ClientService service;
    private final Context context;
    private final int loginID;

    public StartupWorker(ClientService service, Context context, int loginID) {
        this.service = service;
        this.context = context;
        this.loginID = loginID;
    }

    @Override
    public void run() {
        for (int i = 0; i < 300 && ClientService.getRemoteService() == null; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        CciService remote = ClientService.getRemoteService();
        if (loginID == 0 || remote == null || ClientService.uiHandler == null) {
            return;
        }
        try {
            if (!remote.hasData()) {
                ClientService.uiHandler.sendEmptyMessage(162);
            }
        } catch (android.os.RemoteException e) {
            e.printStackTrace();
        }
    }
}
