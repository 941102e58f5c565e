/*
 * Shows a short CustomToast on the DiaryActionTask's activity. It uses the user_report_done string
 * when the flag is true and user_report_fail otherwise. DiaryActionTask posts it through
 * runOnUiThread on both its success path and its failure path.
 */
package unnamed;

import android.widget.Toast;
import com.ralnevio.ui.diary.UserInfoActivity;

final class ShowSuccessToastTask
    implements Runnable
{
    private DiaryActionTask task;
    private boolean success;

    ShowSuccessToastTask(DiaryActionTask diaryactiontask, boolean flag)
    {
        task = diaryactiontask;
        success = flag;
    }

    public final void run()
    {
        if (success)
            CustomToast.makeToast(UserInfoActivity.getSelf(task.listener.activity), task.listener.activity.getResources().getString(R.string.user_report_done), Toast.LENGTH_SHORT).show();
        else
            CustomToast.makeToast(UserInfoActivity.getSelf(task.listener.activity), task.listener.activity.getResources().getString(R.string.user_report_fail), Toast.LENGTH_SHORT).show();
    }
}
