package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * What a cell and Wi-Fi scan works with: the context, the Wi-Fi manager and the network state
 * that ConnectivityReceiver reports (-1 no connectivity, 0 not connected, 1 connected).
 */
public class ScanContext {

    public final Context context;

    public final WifiManager wifiManager;

    private volatile int state;

    public ScanContext(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
