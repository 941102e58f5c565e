/*
 * Upload policy that approves once at least 24 hours have passed since the last sync time held in
 * the shared SyncCallback. It ignores the bypass flag.
 */
package unnamed;

/**
 * Daily upload policy.
 */
public final class DailyUploadPolicy extends UploadPolicy {
    private SyncCallback state;
    private long dayIntervalMs = 24 * 60 * 60 * 1000;

    public DailyUploadPolicy(SyncCallback state) {
        this.state = state;
    }

    @Override
    public final boolean shouldUpload(boolean bypassThrottle) {
        long now = System.currentTimeMillis();
        long lastSync = state.lastSyncTime;
        return now - lastSync >= dayIntervalMs;
    }
}
