/*
 * A Runnable whose run() only calls the static GuideActivity.waitForService(), so that work
 * happens on whatever thread runs this object.
 */
package unnamed;

import com.ralnevio.ui.home.GuideActivity;

/**
 * 引导页初始化任务
 *
 */
public final class GuideInitRunnable implements Runnable {

    /**
     * 引导页对象实例
     */
    private GuideActivity activity;

    /**
     *
     * @param activity
     *            引导页对象实例
     */
    public GuideInitRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GuideActivity.waitForService();
    }

}
