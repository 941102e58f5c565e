/*
 * Confirm handler for a team settings dialog. It closes the dialog, then starts DissolveTeamTask
 * with the team id plus the team mode's name and owner name.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralnevio.ui.team.SettingTeamActivity;

public final class TeamUpdateConfirmListener implements View.OnClickListener {

    private SettingTeamActivity activity;
    private AlertDialog dialog;

    public TeamUpdateConfirmListener(SettingTeamActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // getTeamMode must return a non-null mode here, since both names are read from it.
        CommonUtils.executeTask(activity.new DissolveTeamTask(SettingTeamActivity.getTeamId(activity),
                SettingTeamActivity.getTeamMode(activity).getTmName(),
                SettingTeamActivity
                        .getTeamMode(activity).getOwnName()));
    }
}
