package unnamed;

import com.ralnevio.ui.home.MainActivity;

/**
 * 启动页跳转任务
 *
 */
public final class SplashFinishRunnable implements Runnable {

    /**
     * 启动页对象实例
     */
    private MainActivity activity;

    /**
     *
     * @param activity
     *            启动页对象实例
     */
    public SplashFinishRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the routing decision to MainActivity.routeUser; this only supplies the activity
     * instance.
     */
    @Override
    public final void run() {
        MainActivity.routeUser(activity);
    }
}
