/*
 * Click listener that only dismisses the AlertDialog it was built with. Unlike
 * TeamQuitConfirmListener, it starts no task afterwards.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralnevio.ui.team.SettingTeamActivity;

/**
 * Hides a dialog when the provided View is clicked.
 *
 */
public final class SettingDialogCancelListener implements View.OnClickListener {

    private SettingTeamActivity activity;
    private AlertDialog dialog;

    public SettingDialogCancelListener(SettingTeamActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
};
