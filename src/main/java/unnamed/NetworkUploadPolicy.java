/*
 * Upload policy that approves only while DeviceInfoHelper reports Wi-Fi for the stored context. It
 * ignores the bypass flag.
 */
package unnamed;

import android.content.Context;

/**
 * Network-based upload policy.
 */
public final class NetworkUploadPolicy extends UploadPolicy {
    private Context context = null;

    public NetworkUploadPolicy(Context context) {
        this.context = context;
    }

    @Override
    public final boolean shouldUpload(boolean bypassThrottle) {
        return DeviceInfoHelper.isWifiConnected(context);
    }
}
