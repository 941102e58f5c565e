/*
 * A Runnable that starts the stored intent from HomeTabActivity when it runs, so the launch can be
 * deferred and run later on whatever thread runs it.
 */
package unnamed;

import android.content.Intent;

import com.ralnevio.ui.home.HomeTabActivity;

public final class HomeTabStartActivityRunnable implements Runnable {

    /**
     * 主界面对象示例
     */
    private HomeTabActivity activity;

    /**
     * 要启动的 intent
     */
    private Intent intent;

    /**
     * @param activity
     *            主界面对象示例
     * @param intent
     *            要启动的 intent
     */
    public HomeTabStartActivityRunnable(HomeTabActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The intent is the same object passed to the constructor, so changes made to it before
        // run() reach the launched activity.
        activity.startActivity(intent);
    }

}
