/*
 * Passes a click on to onDebouncedClick only while the static clickEnabled is true; a click that
 * passes clears the flag for every instance and posts resetTask to the view.
 */
package unnamed;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    static boolean clickEnabled = true;
    private static final ClickResetTask resetTask = new ClickResetTask();

    public abstract void onDebouncedClick();

    public final void onClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;
            view.post(resetTask);
            onDebouncedClick();
        }
    }
}
