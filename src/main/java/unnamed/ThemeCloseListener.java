/*
 * Closes the theme screen when its close control is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.SetThemeActivity;

public final class ThemeCloseListener implements View.OnClickListener {
    private SetThemeActivity activity;

    public ThemeCloseListener(SetThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // finish() ends the activity outright rather than going through back handling.
        activity.finish();
    }
}
