/*
 * Shows a short CustomToast on the activity reached through the DiaryLoadTask. It uses the
 * user_report_done string when the flag is true and user_report_fail otherwise. DiaryLoadTask
 * posts it with runOnUiThread, so the toast is built on the UI thread.
 */
package unnamed;

import android.widget.Toast;
import com.ralnevio.ui.diary.UserInfoActivity;

final class ShowResultToastTask
    implements Runnable
{
    private DiaryLoadTask task;
    private boolean success;

    ShowResultToastTask(DiaryLoadTask diaryloadtask, boolean flag)
    {
        task = diaryloadtask;
        success = flag;
    }

    public final void run()
    {
        if (success)
            CustomToast.makeToast(UserInfoActivity.getSelf(task.confirmListener.itemListener.activity), task.confirmListener.itemListener.activity.getResources().getString(R.string.user_report_done), Toast.LENGTH_SHORT).show();
        else
            CustomToast.makeToast(UserInfoActivity.getSelf(task.confirmListener.itemListener.activity), task.confirmListener.itemListener.activity.getResources().getString(R.string.user_report_fail), Toast.LENGTH_SHORT).show();
    }
}
