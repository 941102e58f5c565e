package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

/**
 * Stops following the person: the follow state and the fans count change at once, then the cancel (mark operation 3) is sent.
 */
public final class UnfollowConfirmListener implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public UnfollowConfirmListener(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.isFollowing = false;
        if (UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num() > 0) {
            UserInfoActivity.getNeighbor(activity).setC_Brief_Love_Num(UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num() - 1);
        }
        UserInfoActivity.getFansCountText(activity).setText(String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num()));
        // The at entry names the current user by own cid and stored nickname.
        AtMode atMode = new AtMode();
        atMode.setAtCID(UserInfoActivity.getMyCid(activity));
        atMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity), UserInfoActivity.getMyCid(activity)));
        CommonUtils.executeTask(new AttLoveMarkTask(UserInfoActivity.getSelf(activity), activity.targetCid, atMode, 3, activity.refreshMode));
        dialog.dismiss();
    }
}
