/*
 * Click listener for a team settings dialog that closes its AlertDialog and does nothing more. The
 * two confirm listeners here also dismiss first, but then launch a task.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralnevio.ui.team.SettingTeamActivity;

/**
 * Hides an {@link android.app.AlertDialog AlertDialog} when the provided View is clicked.
 *
 */
public final class SettingDialogDismissListener implements View.OnClickListener {
    private SettingTeamActivity activity;
    private AlertDialog dialog;

    public SettingDialogDismissListener(SettingTeamActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog must be non-null when the click arrives.
        dialog.dismiss();
    }
}
