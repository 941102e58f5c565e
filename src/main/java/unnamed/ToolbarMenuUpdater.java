package unnamed;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;

public final class ToolbarMenuUpdater implements Runnable {
    private Toolbar mToolbar;

    public ToolbarMenuUpdater(Toolbar mToolbar1) {
        mToolbar = mToolbar1;
    }

    // Shows the toolbar's overflow menu when its menu view and presenter exist.
    @Override
    public final void run() {
        Toolbar toolbar = mToolbar;
        // The menu view or its presenter may not exist yet. In that case this run does nothing.
        toolbar.showOverflowMenu();
    }
}
