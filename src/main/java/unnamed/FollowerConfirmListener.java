package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

/**
 * Marks a follower as close friend: the flags and the attention count change at once, then the mark is added (operation 2).
 */
public final class FollowerConfirmListener implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public FollowerConfirmListener(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.isMutualFollow = true;
        activity.isFollowerOnly = false;
        UserInfoActivity.getNeighbor(activity).setC_Brief_Attention_Num(UserInfoActivity.getNeighbor(activity).getC_Brief_Attention_Num() + 1);
        UserInfoActivity.getTeamCountText(activity).setText(String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Attention_Num()));
        // The at entry names the current user by own cid and stored nickname.
        AtMode atMode = new AtMode();
        atMode.setAtCID(UserInfoActivity.getMyCid(activity));
        atMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity), UserInfoActivity.getMyCid(activity)));
        CommonUtils.executeTask(new MarkOpTask(UserInfoActivity.getSelf(activity), activity.targetCid, atMode, 2));
        dialog.dismiss();
    }
}
