package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.home.ChanceApplication;

/**
 * Shows a short toast with the application's context, for callers that hold no context of their
 * own.
 */
public final class ToastUtils {

    public static void showToast(String message) {
        CustomToast.makeToast(ChanceApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
