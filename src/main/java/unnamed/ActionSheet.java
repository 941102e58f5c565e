package unnamed;

import android.content.Context;

/**
 * The action list under the name some screens use.
 */
public final class ActionSheet extends ActionDialog {

    public ActionSheet(Context context, String[] items) {
        super(context, items);
    }
}
