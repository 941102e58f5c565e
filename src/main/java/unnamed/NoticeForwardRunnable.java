package unnamed;

import com.ralnevio.ui.home.NoticeActivity;

/**
 * Runs NoticeActivity's wait for the connection and its forwarding off the main thread.
 */
public final class NoticeForwardRunnable implements Runnable {

    private final NoticeActivity activity;

    public NoticeForwardRunnable(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NoticeActivity.waitAndForward(activity);
    }
}
