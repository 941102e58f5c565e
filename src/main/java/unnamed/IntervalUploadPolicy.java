/*
 * Upload policy whose wait since the last sync depends on config.mode: modes 1, 2 and 3 wait 4, 8
 * and 24 hours, and any other mode waits zero. isEnabled is false only for mode 0.
 */
package unnamed;

/**
 * Interval-based upload policy.
 */
public final class IntervalUploadPolicy extends UploadPolicy {

    private SyncCallback state;
    private PolicyConfig config;

    public IntervalUploadPolicy(SyncCallback state, PolicyConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public final boolean shouldUpload(boolean bypassThrottle) {
        long now = System.currentTimeMillis();

        long lastTime = state.lastSyncTime;

        long intervalMs;
        switch (config.mode) {
            case 1:
                // Computed in int arithmetic: 4 h is 14,400,000 ms, and even 24 h (86,400,000)
                // fits without overflow before widening to long.
                intervalMs = 4 * 60 * 60 * 1000;
                break;
            case 2:
                intervalMs = 8 * 60 * 60 * 1000;
                break;
            case 3:
                intervalMs = 24 * 60 * 60 * 1000;
                break;
            default:
                intervalMs = 0L;
                break;
        }
        return now - lastTime >= intervalMs;
    }

    @Override
    public final boolean isEnabled() {
        return config.mode != 0;
    }
}
