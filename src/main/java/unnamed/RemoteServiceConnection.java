package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * ClientService's connection to the background service: the binder is the CciService that the
 * screens call, handed to ClientService and to ChanceApplication.setAccountInfo; losing the
 * service clears both.
 */
public final class RemoteServiceConnection implements ServiceConnection {

    private final ClientService service;

    public RemoteServiceConnection(ClientService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        CciService remote = (CciService) binder;
        ClientService.setRemoteService(remote);
        ChanceApplication.setAccountInfo(remote);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ClientService.setRemoteService(null);
        ChanceApplication.setAccountInfo(null);
    }
}
