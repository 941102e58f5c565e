/*
 * Upload policy tied to its own creation time. shouldUpload turns true once the interval has
 * elapsed, and isEnabled is true only before that point, so at any one instant the two give
 * opposite answers.
 */
package unnamed;

/**
 * Elapsed-time upload policy.
 */
public final class ElapsedUploadPolicy extends UploadPolicy {
    private long intervalMs = 0L;
    private long startTime = 0L;

    public ElapsedUploadPolicy(int intervalSeconds) {
        // Multiplying by 1000L makes the product a long, so large second counts do not overflow
        // int.
        this.intervalMs = intervalSeconds * 1000L;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final boolean shouldUpload(boolean bypassThrottle) {
        long now = System.currentTimeMillis();
        if (now - startTime >= intervalMs) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean isEnabled() {
        return System.currentTimeMillis() - startTime < intervalMs;
    }
}
