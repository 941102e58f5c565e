package unnamed;

import android.app.Activity;

/**
 * Counts a resume of the activity's page in the tracker's store.
 */
public final class ResumeTask implements Runnable {
    private final AnalyticsCore tracker;
    private final String page;

    public ResumeTask(AnalyticsCore tracker, Activity activity) {
        this.tracker = tracker;
        this.page = activity.getClass().getName();
    }

    @Override
    public void run() {
        tracker.eventRecorder.record("page_resume", page, 1);
    }
}
