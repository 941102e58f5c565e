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
     * Only calls invalidate on the action mode; nothing here finishes it.
     */
    @Override
    public void onClick(View v) {
        actionMode.invalidate();
    }
}
