/*
 * Handles the confirm click of a dialog on the user info screen. It clears the activity's followed
 * flag, lowers the shown love count, starts a RefreshTask on a shared thread pool, and sends a
 * MarkOpTask for the target with an AtMode naming the current user. The dialog passed in is
 * dismissed only after both tasks are handed off.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.concurrent.Executors;

public final class LoveClickListener3 implements View.OnClickListener {

    final UserInfoActivity activity;
    private ConfirmDialog dialog;

    public LoveClickListener3(final UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        activity.isFollowedBy = false;
        // The count is floored at zero: a stored 0 is written back unchanged instead of becoming
        // -1.
        if (UserInfoActivity.getNeighbor(this.activity).getC_Brief_Love_Num() == 0)
            UserInfoActivity.getNeighbor(this.activity).setC_Brief_Love_Num(0);
        else {
            UserInfoActivity.getNeighbor(this.activity).setC_Brief_Love_Num(
                    UserInfoActivity.getNeighbor(this.activity).getC_Brief_Love_Num()-
                    1);
        }
        // The label is refreshed from the just-updated count, so it shows the value after the
        // decrement.
        UserInfoActivity.getFansCountText(this.activity).setText(
                String.valueOf(UserInfoActivity.getNeighbor(this.activity)
                        .getC_Brief_Love_Num()));

        ExecutorHolder holder = ExecutorHolder.getInstance();
        RefreshTask task = new RefreshTask(this);
        // 线程池按需创建
        if (holder.executorService == null) {
            holder.executorService = Executors.newCachedThreadPool();
        }
        holder.executorService.execute(task);

        final AtMode atMode = new AtMode();
        atMode.setAtCID(UserInfoActivity.getMyCid(this.activity));
        atMode.setAtName(NeighborInfoDao.getNickName(
                UserInfoActivity.getSelf(this.activity), UserInfoActivity.getMyCid(this.activity)));
        CommonUtils.executeTask(new MarkOpTask(
                UserInfoActivity.getSelf(this.activity),
                activity.targetCid,atMode, 6));
        dialog.dismiss();
    }

}
