/*
 * On confirm, sets isFollowedBy, adds one to the neighbor's love count and shows the new count in
 * the fans text. It then starts an AttLoveMarkTask carrying the caller's cid and nickname, and
 * closes the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

public final class LoveClickListener2 implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public LoveClickListener2(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.isFollowedBy = true;
        // The count is raised and shown before the task is started, so the display does not wait
        // on it.
        UserInfoActivity.getNeighbor(activity).setC_Brief_Love_Num(UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num() + 1);
        UserInfoActivity.getFansCountText(activity).setText(String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num()));


        AtMode mode = new AtMode();
        mode.setAtCID(UserInfoActivity.getMyCid(activity));
        mode.setAtName(NeighborInfoDao.getNickName(
                UserInfoActivity.getSelf(activity), UserInfoActivity.getMyCid(activity)
        )
        );


        CommonUtils.executeTask(
                new AttLoveMarkTask(
                        UserInfoActivity.getSelf(activity),
                        activity.targetCid,
                        mode,
                        5,
                        activity.refreshMode
                )
        );
        dialog.dismiss();
    }
}
