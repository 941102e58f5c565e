/*
 * Confirm handler for leaving a team. It closes the dialog, then runs QuitTeamTask through
 * CommonUtils with the activity's team id, user id and user CID.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralnevio.ui.team.SettingTeamActivity;

public final class TeamQuitConfirmListener implements View.OnClickListener {

    private SettingTeamActivity activity;
    private AlertDialog dialog;

    public TeamQuitConfirmListener(SettingTeamActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the task is queued, so it is already closed when the task
        // starts.
        dialog.dismiss();
        CommonUtils.executeTask(activity.new QuitTeamTask(SettingTeamActivity.getTeamId(activity),
                SettingTeamActivity.getUserId(activity),
                SettingTeamActivity.getUserCid(activity)));
    }
}
