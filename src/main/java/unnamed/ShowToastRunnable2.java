/*
 * Runnable that shows a short toast for the sync result, reaching the activity through the task
 * and its listener chain.
 */
package unnamed;

import android.widget.Toast;
import com.ralnevio.ui.diary.UserInfoActivity;

final class ShowToastRunnable2 implements Runnable
{
    private ProfileSyncTask owner = null;
    private boolean success = false;

    ShowToastRunnable2(ProfileSyncTask profileSyncTask, boolean succeeded)
    {
        owner = profileSyncTask;
        success = succeeded; }

    @Override
    public final void run() {
        // True picks the report-done string and false the report-fail string; both use the
        // activity returned by getSelf as context.
        if (success)
            CustomToast.makeToast(UserInfoActivity.getSelf(owner.outer.outer.activity), owner.outer.outer.activity.getResources().getString(R.string.user_report_done), Toast.LENGTH_SHORT).show();
        else
            CustomToast.makeToast(UserInfoActivity.getSelf(owner.outer.outer.activity), owner.outer.outer.activity.getResources().getString(R.string.user_report_fail), Toast.LENGTH_SHORT).show();
    }
}
