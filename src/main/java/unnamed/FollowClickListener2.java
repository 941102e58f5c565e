/*
 * Confirm-button handler on a user page. It sets the activity's mutual-follow flag, raises the
 * neighbour's attention count by one and shows it, then starts an AttLoveMarkTask with type 3
 * carrying the own CID and nickname, and dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

public final class FollowClickListener2 implements View.OnClickListener {
  private UserInfoActivity activity;

  private ConfirmDialog dialog;

  @Override
  public final void onClick(View v) {
    activity.isMutualFollow = true;
    UserInfoActivity.getNeighbor(activity)
        .setC_Brief_Attention_Num(UserInfoActivity.getNeighbor(activity).getC_Brief_Attention_Num() + 1);
    UserInfoActivity.getTeamCountText(activity)
        .setText(String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Attention_Num()));
    AtMode attMode = new AtMode();
    attMode.setAtCID(UserInfoActivity.getMyCid(activity));
    attMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity),
        UserInfoActivity.getMyCid(activity)));
    CommonUtils.executeTask(new AttLoveMarkTask(UserInfoActivity.getSelf(activity), activity.targetCid,
        attMode, 3, activity.refreshMode));
    dialog.dismiss();
  }

  public FollowClickListener2(UserInfoActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
}
