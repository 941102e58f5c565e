/*
 * Upload callback for team creation. On success it stores the returned photo URL as the team icon,
 * builds the team operation from the updated mode through the account info, and hands that
 * operation to the task with setMode.
 */
package unnamed;

import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.CreateTeamActivity;

public final class TeamIconUploadListener implements FileUploader.UploadCallback {

    private CreateTeamActivity.UploadTeamTask holder;

    public TeamIconUploadListener(CreateTeamActivity.UploadTeamTask task) {
        this.holder = task;
    }

    @Override
    public void onResult(boolean success, String photoUrl) {
        // A failed upload, or a RemoteException from the account info, leaves the task's mode as
        // it was.
        if (success) {
            try {
                CreateTeamActivity.getTeamMode(holder.outer).setTmIcon(photoUrl);
                CreateTeamActivity.UploadTeamTask.setMode(holder, ChanceApplication.getAccountInfo()
                        .buildTeamOp(CreateTeamActivity.getTeamMode(holder.outer)));
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    }
}
