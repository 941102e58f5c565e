/*
 * On confirm, marks the viewed user as followed by the current user, raises that user's love count
 * by one and shows the new count. It then builds an AtMode for the current user and queues an
 * AttLoveMarkTask with the target CID and a type value of 5, and finally closes the dialog. The
 * local count and flags change before the task runs, so the screen updates without waiting for its
 * result.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

public final class LoveClickListener implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public LoveClickListener(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.isFollowedBy = true;
        activity.isFollowerOnly = false;
        // Reads the count, adds one and writes it back on the neighbor object, so a count of 4
        // becomes 5, which the fans text then shows.
        UserInfoActivity.getNeighbor(this.activity).setC_Brief_Love_Num(UserInfoActivity.getNeighbor(this.activity).getC_Brief_Love_Num() + 1);
        UserInfoActivity.getFansCountText(this.activity).setText(String.valueOf(UserInfoActivity.getNeighbor(this.activity).getC_Brief_Love_Num()));

        AtMode atMode = new AtMode();
        atMode.setAtCID(UserInfoActivity.getMyCid(this.activity));
        atMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(this.activity), UserInfoActivity.getMyCid(this.activity)));

        AttLoveMarkTask task = new AttLoveMarkTask(UserInfoActivity.getSelf(this.activity), activity.targetCid, atMode, 5, activity.refreshMode);
        CommonUtils.executeTask(task);

        dialog.dismiss();
    }
}
