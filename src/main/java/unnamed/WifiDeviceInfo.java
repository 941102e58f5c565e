package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ralnevio.platform.service.CCRemoteServiceImpl;

/**
 * The device facts that the login sends: the Wi-Fi MAC address, and the SDK level that decides
 * whether Wi-Fi Direct can be used.
 */
public final class WifiDeviceInfo {

    final Context context;

    public WifiDeviceInfo(CCRemoteServiceImpl service) {
        this.context = service;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** "&wifimac#" and the MAC in Base64, appended to the login data; empty when unknown. */
    String buildDeviceInfoParams() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        if (mac == null || mac.length() == 0) {
            return "";
        }
        return "&wifimac#" + JsonUtil.encodeBase64(mac.getBytes());
    }

    /**
     * The country code of an address. The device holds no address-to-country table, so every
     * address is unknown (null), which ChanceClient.isInChina reads as outside China.
     */
    String lookupGeoIp(String ip) {
        return null;
    }
}
