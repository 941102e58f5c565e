package unnamed;

import android.widget.Toast;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;
import com.ralnevio.ui.diary.UserInfoActivity;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * Off the UI thread: follows the person shown (the add mark operation, as AttLoveMarkTask's
 * operation 1), then, on the UI thread, shows the followed state or tells of the failure.
 */
public final class UserInfoRunnable implements Runnable {
    private final UserInfoClickListener listener;

    public UserInfoRunnable(UserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final UserInfoActivity activity = listener.activity;
        AtMode atMode = new AtMode();
        atMode.setAtCID(UserInfoActivity.getMyCid(activity));
        atMode.setAtName(NeighborInfoDao.getNickName(UserInfoActivity.getSelf(activity), UserInfoActivity.getMyCid(activity)));
        AttLoveMarkOpRtMode result = null;
        try {
            result = ChanceApplication.getAccountInfo().addMark(activity.targetCid, activity.refreshMode, atMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean followed = result != null && result.isOperSuc();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (followed) {
                    activity.isFollowing = true;
                    UserInfoActivity.getFollowImage(activity).setImageResource(R.drawable.user_follow_on);
                    CustomToast.makeToast(activity, R.string.operate_add_suc, Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeToast(activity, R.string.operation_faild, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
