package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * A singleton to obtain the current status of the device's SIM card, Wi-Fi and GPS.
 * getConnectivityFlags reads the state each time it is called and returns an integer
 * whose bits flag what is disabled or missing.
 *
 */
public final class ConnectivityStatus {

  private static ConnectivityStatus instance = null;

  /**
   * Get an instance of ConnectivityStatus.
   */
  public static ConnectivityStatus getInstance() {
    if (instance == null) {
      instance = new ConnectivityStatus();
    }
    return instance;
  }

  /**
   * Returns -1 for a null context, else a bit set: 1 SIM not ready, 2 Wi-Fi disabled,
   * 4 GPS disabled, 8 no Wi-Fi manager, 0x10 no GPS provider.
   */
  @SuppressLint("NewApi")
  public static int getConnectivityFlags(Context context) {
    if (context == null) {
      return -1;
    }
    boolean isSimEnabled = isSimReady(context);
    boolean isWifiEnabled = false;
    boolean isWifiAvailable = false;
    try {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      if (wifiManager != null) {
        isWifiAvailable = true;
        isWifiEnabled = wifiManager.isWifiEnabled();
        // isScanAlwaysAvailable exists only from API 18, which the NewApi suppression relies on
        // this guard for. Wi-Fi then counts as enabled while scanning stays available.
        if (Build.VERSION.SDK_INT > 17) {
          isWifiEnabled |= wifiManager.isScanAlwaysAvailable();
        }
      }
    } catch (Exception e) {
      // An exception sets flag 8. Flag 2 is also set unless isWifiEnabled already returned true.
      isWifiAvailable = false;
    }
    boolean isProviderEnabled = false;
    boolean isGpsAvailable = false;
    try {
      LocationManager locationManager = (LocationManager)
          context.getSystemService(Context.LOCATION_SERVICE);
      if (locationManager != null) {
        isProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        List<String> providerNames = locationManager.getAllProviders();
        isGpsAvailable = providerNames == null ? false :
            providerNames.contains(LocationManager.GPS_PROVIDER);
      }
    } catch (Exception e) {
      // A failure after getAllProviders returned keeps the isGpsAvailable value it produced.
      isProviderEnabled = false;
    }
    int flags = 0;
    if (!isSimEnabled) {
      flags |= 1;
    }
    if (!isWifiEnabled) {
      flags |= 2;
    }
    if (!isProviderEnabled) {
      flags |= 4;
    }
    if (!isWifiAvailable) {
      flags |= 8;
    }
    if (!isGpsAvailable) {
      flags |= 0x10;
    }
    return flags;  
  }
  
  /**
   * Returns whether the SIM state is TelephonyManager.SIM_STATE_READY.
   */
  private static boolean isSimReady(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (tm != null) {
        return (tm.getSimState() == 5); 
      }
    } catch (Exception e) {
      // ignore
    }
    return false;
  }
}
