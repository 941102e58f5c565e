/*
 * Click listener that holds a context bar view together with the action mode it belongs to.
 */
package unnamed;

import android.support.v7.internal.widget.ActionBarContextView;
import android.view.View;

public final class ActionBarCloseListener implements View.OnClickListener {
    private ActionBarContextView view;
    private ActionModeBase actionMode;

    public ActionBarCloseListener(ActionBarContextView view, ActionModeBase actionMode) {
        this.view = view;
        this.actionMode = actionMode;
    }

    /**
     * Finishes the action mode when the close button is tapped.
     */
    @Override
    public void onClick(View v) {
        // The clicked view is not used, so one listener works for any close control, and all
        // teardown happens inside finish.
        actionMode.finish();
    }
}
