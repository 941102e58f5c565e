/*
 * Dialog-confirm handler that sets isFollowedBy true and isMutualFollow false, raises the
 * neighbor's love count by one, and refreshes two count labels. It then runs AttLoveMarkTask with
 * an AtMode naming the current user, code 5 and the activity's refresh mode, and dismisses the
 * dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

public final class UserInfoLoveClickListener implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public UserInfoLoveClickListener(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.isFollowedBy = true;
        activity.isMutualFollow = false;

        UserInfoActivity.getNeighbor(activity).setC_Brief_Love_Num(UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num() + 1);
        // The team label shows the attention count minus one without storing that value back,
        // while the fans label shows the love count that was just incremented.
        UserInfoActivity.getTeamCountText(activity).setText(String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Attention_Num()-1));
        UserInfoActivity.getFansCountText(activity).setText(String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num()));

        AtMode atMode = new AtMode();
        atMode.setAtCID(UserInfoActivity.getMyCid(activity));
        atMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity), UserInfoActivity.getMyCid(activity)));
        CommonUtils.executeTask(new AttLoveMarkTask(UserInfoActivity.getSelf(activity),
                activity.targetCid, atMode, 5, activity.refreshMode));
        dialog.dismiss();
    }
}
