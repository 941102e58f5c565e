/*
 * Closes the personal-theme screen when its close control is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.SetPersonalThemeActivity;

public final class PersonalThemeCloseListener implements View.OnClickListener {
    private SetPersonalThemeActivity activity;

    public PersonalThemeCloseListener(SetPersonalThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // finish() ends the activity outright rather than going through back handling.
        activity.finish();
    }
}
