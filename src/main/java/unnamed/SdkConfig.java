/*
 * Process-wide static settings and counters for the SDK. The app key and channel are read from
 * DeviceInfoHelper on first request and cached, and no shown code resets the caches, so the values
 * from the first context persist.
 */
package unnamed;

import android.content.Context;

/**
 * SDK configuration and state.
 */
public final class SdkConfig {

    
    public static int launchCount = 0;

    public static int sessionCount = 0;
    // Session timeout in ms (default 30 seconds)
    public static long sessionTimeoutMs = 30000L;
    public static boolean sendOnStart = true;
    // Page tracking switch
    public static boolean autoTrack = true;
    // SDK global enable switch
    public static boolean sdkEnabled = true;
    public static String customUserId = null;
    private static String cachedAppKey = null;
    private static String cachedChannel = null;
    public static String appKeyOverride = "";
    public static String secretOverride = "";
    public static boolean debugMode = false;

    public static String getAppKey(Context context) {
        // A null result is not cached, so the lookup repeats until it returns a non-null key.
        if (cachedAppKey == null) {
            cachedAppKey = DeviceInfoHelper.getUmengAppKey(context);
        }
        return cachedAppKey;
    }

    public static String getChannel(Context context) {
        // Same lazy cache as the app key, with the same retry on a null result.
        if (cachedChannel == null) {
            cachedChannel = DeviceInfoHelper.getUmengChannel(context);
        }
        return cachedChannel;
    }

    public static String getSdkVersion() {
        return "5.5.3";
    }

    public static double[] getLocation() {
        return null;
    }
}
