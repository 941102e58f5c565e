package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Wi-Fi Direct discovery alarm: each alarm asks for a peer discovery and sets the next alarm
 * one cycle later, for devices where the discovery thread does not run.
 */
final class AlarmReceiver extends BroadcastReceiver {

    private final WifiDirectFindServer server;

    AlarmReceiver(WifiDirectFindServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.ralnevio.platform.intent.action.WDFINDALARM".equals(intent.getAction())) {
            return;
        }
        if (server.p2pManager != null && server.scanEnabled) {
            server.p2pManager.discoverPeers(server.channel, null);
        }
        server.scheduleAlarm(server.cycleMs);
    }
}
