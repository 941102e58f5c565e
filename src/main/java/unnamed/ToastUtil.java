package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast under the names its callers use; each builds a CustomToast, and the caller
 * shows it.
 */
public final class ToastUtil {

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return CustomToast.makeToast(context, text, duration);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return CustomToast.makeToast(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return CustomToast.makeToast(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return CustomToast.makeToast(context, resId, duration);
    }

    public static Toast makeTextRes(Context context, int resId, int duration) {
        return CustomToast.makeToast(context, resId, duration);
    }
}
