/*
 * Android helpers for the status bar: reading its height from the platform dimension resource, and
 * on API 21 and later giving it a solid color. setStatusBarDim and setStatusBarScrim both go
 * through setStatusBarColor with fixed colors, so every window change they make is the same apart
 * from the color.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class StatusBarHelper {

    static {

        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 19) {
            // Reads the navigation bar system property; the value is not kept
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get =
                        systemProperties
                                .getDeclaredMethod("get", new Class[] { String.class });
                get.setAccessible(true);
                Object get2 = get.invoke(null, new Object[] { "qemu.hw.mainkeys" });
                
            } catch (Throwable throwable) {
            }
        }
    }

    public static int getStatusBarHeight(final Activity activity) {

        final Resources resources = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // reports a height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }

        return 0;
    }

    public static void setStatusBarColor(final Activity activity, final int color) {

        // Below API 21 nothing changes, since Window.setStatusBarColor exists only from that
        // level.
        if (Build.VERSION.SDK_INT >= 21) {

            // requestFeature throws once content has been set; the title is then left as it is
            // and the bar is still recolored.
            boolean supportRequested;
            try {
                supportRequested = activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            } catch (AndroidRuntimeException e) {
                supportRequested = false;
            }
            final Window window = activity.getWindow();
            // A translucent status bar ignores the color given to setStatusBarColor, so both
            // translucent flags are cleared first.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets content lay out under the status bar, so the colored bar sits over the top of
            // the view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The window must draw system bar backgrounds or the status bar color is not shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void setStatusBarDim(final Activity activity) {

        final Resources resources = activity.getResources();
        setStatusBarColor(activity, 0x33FFFFFF);
    }

    public static void setStatusBarScrim(final Activity activity) {

        final Resources resources = activity.getResources();
        setStatusBarColor(activity, 0x55000000);
    }
}
