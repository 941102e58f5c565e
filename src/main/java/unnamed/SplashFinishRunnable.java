package unnamed;

import com.ralnevio.ui.home.SplashActivity;

/**
 * 启动页跳转任务
 *
 */
public final class SplashFinishRunnable implements Runnable {

    /**
     * 启动页对象实例
     */
    private SplashActivity activity;

    /**
     *
     * @param activity
     *            启动页对象实例
     */
    public SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the routing decision to SplashActivity.routeAfterLogin; this only supplies the
     * activity instance.
     */
    @Override
    public final void run() {
        SplashActivity.routeAfterLogin(activity);
    }
}
