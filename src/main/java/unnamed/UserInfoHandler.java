package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.Calendar;

/**
 * The profile screen's messages: 163 not logged in (the refresh stops), 166 a further page is
 * loading, 167 no further page, 177 the person's info was read again (header texts).
 */
public final class UserInfoHandler extends Handler {
    private UserInfoActivity activity;

    public UserInfoHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 163:
            UserInfoActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
            activity.footerView.setVisibility(View.GONE);
            break;
        case 166:
            activity.footerView.setVisibility(View.VISIBLE);
            UserInfoActivity.getLoadingProgress(activity).setVisibility(View.VISIBLE);
            UserInfoActivity.getLoadingText(activity).setText(R.string.diary_list_loading);
            break;
        case 167:
            activity.footerView.setVisibility(View.VISIBLE);
            UserInfoActivity.getLoadingProgress(activity).setVisibility(View.GONE);
            UserInfoActivity.getLoadingText(activity).setText(R.string.no_new_diary);
            break;
        case 177:
            NeighborInfo neighbor = UserInfoActivity.getNeighbor(activity);
            if (neighbor == null) {
                break;
            }
            activity.titleText.setText(neighbor.getC_Brief_NickName());
            activity.teamCountText.setText(String.valueOf(neighbor.getC_Brief_Attention_Num()));
            activity.fansCountText.setText(String.valueOf(neighbor.getC_Brief_Love_Num()));
            activity.commentCountText.setText(String.valueOf(neighbor.getC_Brief_Visit_Num()));
            if (neighbor.getC_Brief_Birthday() > 0) {
                Calendar born = Calendar.getInstance();
                born.setTimeInMillis(neighbor.getC_Brief_Birthday());
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
                activity.ageText.setText(String.valueOf(age));
            }
            break;
        }
    }
}
