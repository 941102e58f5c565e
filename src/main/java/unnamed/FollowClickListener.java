/*
 * Toggles the block state of the activity's targetCid when tapped, then dismisses the dialog. If
 * the activity is blacklisted it runs an UnblockTask, otherwise a BlockTask, each built for
 * UserInfoActivity.getSelf.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.ArrayList;

public final class FollowClickListener implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public FollowClickListener(UserInfoActivity userInfoActivity, ConfirmDialog style) {
        this.activity = userInfoActivity;
        this.dialog = style;
    }

    @Override
    public final void onClick(View view) {
        ArrayList toBlock = new ArrayList();
        toBlock.add(String.valueOf(activity.targetCid));
        if (activity.isBlacklisted) {
        	// The task is stored on the activity first and then fetched back through the getter
        	// for execution, so this order matters: the getter returns whatever was last set.
        	UserInfoActivity.setUnblockTask(activity, activity.new UnblockTask(UserInfoActivity.getSelf(activity), activity.targetCid));
        	CommonUtils.executeTask(UserInfoActivity.getUnblockTask(this.activity));
        } else {
        	UserInfoActivity.setBlockTask(activity, activity.new BlockTask(UserInfoActivity.getSelf(activity), activity.targetCid));
        	CommonUtils.executeTask(UserInfoActivity.getBlockTask(this.activity));
        }
        
        this.dialog.dismiss();
    }
}
