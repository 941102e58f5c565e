/*
 * Confirms following a user. It updates the activity's follow flags, cached counts and their
 * labels right away, then passes an AttLoveMarkTask to CommonUtils.executeTask for the follow
 * itself and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

/**
 * 确认关注
 */
public final class UserInfoFollowClickListener implements View.OnClickListener {

	private UserInfoActivity activity;

	private ConfirmDialog dialog;

	public UserInfoFollowClickListener(UserInfoActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;

		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		activity.isMutualFollow = true;
		activity.isFollowedBy = false;
		// 修改缓存
		UserInfoActivity.getNeighbor(activity).setC_Brief_Attention_Num(
				UserInfoActivity.getNeighbor(activity).getC_Brief_Attention_Num() + 1);
		UserInfoActivity.getTeamCountText(activity).setText(
				String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Attention_Num()));
		// 喜欢数不为0时减1
		if (UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num() == 0) {
			UserInfoActivity.getNeighbor(activity).setC_Brief_Love_Num(0);
			
		} else {
			// Lowers the count by one, so 3 becomes 2; a count of 0 is left at 0 by the branch
			// above.
			UserInfoActivity.getNeighbor(activity).setC_Brief_Love_Num(
					UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num() - 1);
		}
		
		UserInfoActivity.getFansCountText(activity).setText(
				String.valueOf(UserInfoActivity.getNeighbor(activity).getC_Brief_Love_Num()));

		// 执行用户关注
		final AtMode atMode = new AtMode();
		// The mark carries the current user's id and the nickname looked up from NeighborInfoDao.
		atMode.setAtCID(UserInfoActivity.getMyCid(activity));
		atMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity), UserInfoActivity.getMyCid(activity)));
		CommonUtils.executeTask(new AttLoveMarkTask(UserInfoActivity.getSelf(activity), activity.targetCid,
				atMode, 3, activity.refreshMode));

		// The dialog closes once the task is handed off, whatever the task's outcome.
		dialog.dismiss();
	}
}
