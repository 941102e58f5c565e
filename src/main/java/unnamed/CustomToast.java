/*
 * Builds Toasts whose view is inflated from the chance_custom_toast layout, with the text placed
 * in its toast_content TextView. The int overload looks up a string resource and passes it on to
 * the CharSequence overload.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class CustomToast extends Toast {

    protected CustomToast() {
        super(null);
    }

    /**
     * The returned object is a plain Toast, not a CustomToast, with the duration already set; the
     * caller still has to call show() on it.
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.chance_custom_toast, null);
        TextView t = (TextView) layout.findViewById(R.id.toast_content);
        t.setText(text);
        result.setView(layout);
        result.setDuration(duration);
        return result;
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return CustomToast.makeToast(context, context.getResources().getText(resId), duration);
    }
}
