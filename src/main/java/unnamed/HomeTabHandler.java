/*
 * Handler that takes messages for HomeTabActivity and applies them on the handler's thread. Each
 * message code either finishes the activity or shows or hides the message badge or the "more"
 * badge; any other code is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;

/**
 * 主界面通讯并更新ui
 *
 */
public final class HomeTabHandler extends Handler {

    /**
     * 主界面对象示例
     */
    private HomeTabActivity activity;

    /**
     * 构造参数
     *
     * @param activity
     *            主界面对象示例
     */
    public HomeTabHandler(HomeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0xa9:
                activity.finish();
                break;
            case 2577:
                HomeTabActivity.getMsgBadge(activity).setVisibility(View.GONE);
                break;
            case 2578:
                HomeTabActivity.getMsgBadge(activity).setVisibility(View.VISIBLE);
                break;
            case 2579:
                // The "more" badge is hidden only when all three flags are false: the per-user
                // "intro" and "cshare" flags, which count as true when missing, and the app-wide
                // "newVer" flag, which counts as false when missing. For example, a user with no
                // stored "intro" keeps the badge. The per-user file is named after the login ID as
                // a string.
                if (!activity.activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).getBoolean("intro", true) &&
                        !activity.activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getBoolean("newVer", false) &&
                        !activity.activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).getBoolean("cshare", true)) {
                    HomeTabActivity.getMoreBadge(activity).setVisibility(View.GONE);
                }
                break;
            case 2580:
                HomeTabActivity.getMoreBadge(activity).setVisibility(View.VISIBLE);
                break;
        }
    }

}
