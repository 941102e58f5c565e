package unnamed;

import android.app.Activity;

/**
 * Counts a pause of the activity's page in the tracker's store.
 */
public final class PauseTask implements Runnable {
    private final AnalyticsCore tracker;
    private final String page;

    public PauseTask(AnalyticsCore tracker, Activity activity) {
        this.tracker = tracker;
        this.page = activity.getClass().getName();
    }

    @Override
    public void run() {
        tracker.eventRecorder.record("page_pause", page, 1);
    }
}
