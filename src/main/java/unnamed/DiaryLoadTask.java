/*
 * Loads the target user's messages through MessageDao and passes them to updateMessages with mode
 * 1. It then queues a BlockTask for the same target and posts a ShowResultToastTask to the UI
 * thread. The activity is reached through confirmListener.itemListener, and the confirm dialog is
 * closed at the end.
 */
package unnamed;

import com.ralnevio.ui.diary.UserInfoActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

final class DiaryLoadTask implements Runnable
{
    final OptionConfirmListener confirmListener;

    DiaryLoadTask(OptionConfirmListener optionconfirmlistener)
    {
        this.confirmListener = optionconfirmlistener;
    }

    public final void run()
    {
        boolean flag;
        try
        {
            ArrayList list = MessageDao.loadUserMessages(UserInfoActivity.getSelf(confirmListener.itemListener.activity), ChanceApplication.getLoginId(), confirmListener.itemListener.activity.targetCid);
            flag = ChanceApplication.getAccountInfo().updateMessages(confirmListener.itemListener.activity.targetCid, 1, list);
            CommonUtils.executeTask(confirmListener.itemListener.activity. new BlockTask(UserInfoActivity.getSelf(confirmListener.itemListener.activity), confirmListener.itemListener.activity.targetCid));
            // flag is the value updateMessages returned, so a false return shows the same failure
            // toast as an exception.
            confirmListener.itemListener.activity.runOnUiThread(new ShowResultToastTask(this, flag));
        }
        catch (Exception e)
        {
            confirmListener.itemListener.activity.runOnUiThread(new ShowResultToastTask(this, false));
        }
        // This sits after the try block, so the dialog closes even when loading throws; a
        // failure toast is shown in that case.
        confirmListener.dialog.dismiss();
    }
}
