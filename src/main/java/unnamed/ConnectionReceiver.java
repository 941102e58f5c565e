package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen events for the Wi-Fi Direct discovery: with the screen on (or the user present) the
 * discovery is active and the next scan is set at once; with the screen off it is inactive.
 */
final class ConnectionReceiver extends BroadcastReceiver {

    private final WifiDirectFindServer server;

    ConnectionReceiver(WifiDirectFindServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            server.active = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            server.active = true;
            server.scheduleAlarm(0L);
        }
    }
}
