/*
 * Confirm handler for a dialog on the user info screen: it marks the activity follower-only and
 * builds an AtMode naming the current user by cid and nickname. It then starts AttLoveMarkTask for
 * the target cid and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.UserInfoActivity;

public final class AtClickListener3 implements View.OnClickListener {

	private UserInfoActivity activity;
	private ConfirmDialog dialog;

	public AtClickListener3(UserInfoActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		activity.isFollowerOnly = true;

		AtMode mode = new AtMode();
		mode.setAtCID(UserInfoActivity.getMyCid(activity));
		mode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity),
		        UserInfoActivity.getMyCid(activity)));
		CommonUtils.executeTask(new AttLoveMarkTask(UserInfoActivity.getSelf(activity),
		        activity.targetCid, mode, 1, activity.refreshMode));

		dialog.dismiss();
	}
}
