package unnamed;

import android.content.Context;

/**
 * The confirmation dialog under the name some screens use.
 */
public final class PopupDialog extends ConfirmDialog {

    public PopupDialog(Context context) {
        super(context);
    }
}
