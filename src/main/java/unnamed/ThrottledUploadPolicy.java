/*
 * Upload policy that approves when bypassThrottle is set or when the configured interval has
 * passed since the last sync.
 */
package unnamed;

/**
 * Throttled upload policy.
 */
public final class ThrottledUploadPolicy extends UploadPolicy {
    private long minIntervalMs = 90000L;
    private SyncCallback state;
    private long intervalMs;

    public ThrottledUploadPolicy(SyncCallback state, long intervalMs) {
        this.state = state;
        // Intervals under 90 seconds are raised to 90000 ms: 30000 becomes 90000, while 120000 is
        // kept.
        if (intervalMs < minIntervalMs) this.intervalMs = minIntervalMs;
        else this.intervalMs = intervalMs;
    }

    @Override
    public final boolean shouldUpload(boolean bypassThrottle) {
        long now = System.currentTimeMillis();

        long lastSync = state.lastSyncTime;

        return bypassThrottle || now - lastSync >= intervalMs;
    }
}
