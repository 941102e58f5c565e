package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.ui.common.ClientService;

/**
 * Wi-Fi and connectivity changes for ClientService: each change runs one network check, which
 * asks for a new login (162) when the network is back but the link to the server is not.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

    private final ClientService service;

    public NetworkChangeReceiver(ClientService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ClientService.NetworkCheckTask check = service.new NetworkCheckTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                check.run();
            }
        }, "network-check").start();
    }
}
