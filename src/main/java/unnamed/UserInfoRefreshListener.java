/*
 * Swipe-to-refresh handler for the user info screen: it reloads the activity's diaries, then
 * starts a RefreshNeighborThread for the target cid given as a string.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class UserInfoRefreshListener implements
        SwipeRefreshLayout.OnRefreshListener {

    private UserInfoActivity activity;

    public UserInfoRefreshListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshDiaries();
        activity.new RefreshNeighborThread(UserInfoActivity.getSelf(activity), String.valueOf(activity.targetCid))
                .start();
    }

    /**
     * Leaves activity unset; onRefresh needs an instance made with the other constructor.
     */
    public UserInfoRefreshListener() {
    }
}
