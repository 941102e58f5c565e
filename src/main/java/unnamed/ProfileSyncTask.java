/*
 * Runnable that loads the user's messages for the activity's target and passes them to the account
 * info's updateMessages with code 3. It then queues a BlockTask for that target and posts a toast
 * runnable to the UI thread with the update result.
 */
package unnamed;

import com.ralnevio.ui.diary.UserInfoActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

final class ProfileSyncTask implements Runnable
{
    final ConfirmClickListener2 outer;

    ProfileSyncTask(ConfirmClickListener2 listener) { outer = listener; }

    @Override
    public final void run() {
        try {
            ArrayList messages = MessageDao.loadUserMessages(UserInfoActivity.getSelf(outer.outer.activity), ChanceApplication.getLoginId(), outer.outer.activity.targetCid);
            boolean updated = ChanceApplication.getAccountInfo().updateMessages(outer.outer.activity.targetCid, 3, messages);
            CommonUtils.executeTask(outer.outer.activity.new BlockTask(UserInfoActivity.getSelf(outer.outer.activity), outer.outer.activity.targetCid));
            outer.outer.activity.runOnUiThread(new ShowToastRunnable2(this, updated));
        }
        catch (Exception e) {
            // Any failure, including one before the BlockTask is queued, still shows a toast,
            // using the failure text.
            e.printStackTrace();
            outer.outer.activity.runOnUiThread(new ShowToastRunnable2(this, false));
        }
    }
}
