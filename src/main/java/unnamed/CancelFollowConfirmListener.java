package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

/**
 * Stops following someone who is not yet a contact: the follower flag is cleared, then the cancel (mark operation 3) is sent.
 */
public final class CancelFollowConfirmListener implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public CancelFollowConfirmListener(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.isFollowerOnly = false;
        // The at entry names the current user by own cid and stored nickname.
        AtMode atMode = new AtMode();
        atMode.setAtCID(UserInfoActivity.getMyCid(activity));
        atMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity), UserInfoActivity.getMyCid(activity)));
        CommonUtils.executeTask(new AttLoveMarkTask(UserInfoActivity.getSelf(activity), activity.targetCid, atMode, 3, activity.refreshMode));
        dialog.dismiss();
    }
}
