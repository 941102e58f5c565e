/*
 * On each ACTION_TIME_TICK broadcast, which the system sends once a minute, checks the core
 * service and its process. If both are running it calls ClientService.notifyShareService;
 * otherwise it binds CCRemoteServiceImpl again. Separately, it starts the daemon when the daemon
 * service or its process is missing, and a null application skips both checks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.platform.service.CCRemoteServiceImpl;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.DaemonServer;
import com.ralnevio.ui.home.ChanceApplication;

public final class TimeTickReceiver extends BroadcastReceiver {
    private ClientService service;

    public TimeTickReceiver(ClientService clientService) {
        this.service = clientService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        ChanceApplication chanceApplication;
        if (intent.getAction().equals("android.intent.action.TIME_TICK") && (chanceApplication = (ChanceApplication) this.service.getApplication()) != null) {
            // Both the service and the process must be found running; if either is missing, the
            // rebind path runs.
            if (chanceApplication.isServiceRunning("com.ralnevio.platform.service.CCRemoteServiceImpl") && chanceApplication.isProcessRunning("com.ralnevio.ui:ChanceCore")) {
                ClientService.notifyShareService(this.service);
            } else {
                ClientService.getLogTag();
                ClientService clientService = this.service;
                // Binds through the ClientService's own serviceConnection with flag 1,
                // Context.BIND_AUTO_CREATE, so the service is created if it is not running.
                clientService.bindService(new Intent(clientService.getApplicationContext(), CCRemoteServiceImpl.class),
                        clientService.serviceConnection, 1);
            }
            if (!chanceApplication.isServiceRunning("com.ralnevio.ui.common.DaemonServer") || !chanceApplication.isProcessRunning("com.ralnevio.ui:ChanceDaemon")) {
                ClientService.getLogTag();
                DaemonServer.startDaemon(this.service.getApplicationContext());
            }
        }
    }
}
