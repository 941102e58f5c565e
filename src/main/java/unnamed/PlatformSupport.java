package unnamed;

import android.os.Build;

/**
 * What the running platform allows for bitmaps: decoding into a reused bitmap (inBitmap) came
 * with Android 3.0.
 */
public final class PlatformSupport {

    private PlatformSupport() {
    }

    public static boolean canReuseBitmaps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
