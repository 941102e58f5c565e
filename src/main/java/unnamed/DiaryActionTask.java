/*
 * Runs on a background thread: updates the target's messages with mode 2 and no list, queues a
 * BlockTask for the same target, then posts a ShowSuccessToastTask with the result to the
 * activity's UI thread.
 */
package unnamed;

import com.ralnevio.ui.diary.UserInfoActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

final class DiaryActionTask
    implements Runnable
{
    final UserInfoItemClickListener listener;

    DiaryActionTask(UserInfoItemClickListener userinfoitemclicklistener)
    {
        listener = userinfoitemclicklistener;
    }

    public final void run()
    {
        boolean flag;
        try
        {
            flag = ChanceApplication.getAccountInfo().updateMessages(listener.activity.targetCid, 2, (ArrayList) null);
            CommonUtils.executeTask(listener.activity. new BlockTask(UserInfoActivity.getSelf(listener.activity), listener.activity.targetCid));
            listener.activity.runOnUiThread(new ShowSuccessToastTask(this, flag));
        }
        catch (Exception e)
        {
            // An exception from any step reports failure; if it is thrown before the BlockTask
            // line, no BlockTask is queued.
            listener.activity.runOnUiThread(new ShowSuccessToastTask(this, false));
            return;
        }
    }
}
