package unnamed;

/**
 * How long a person's profile, once read from the server, counts as fresh: within this time the
 * profile screen does not record a new read.
 */
public final class RefreshConfig {
    private static final long REFRESH_INTERVAL_MILLIS = 10 * 60 * 1000L;

    public static long getRefreshInterval() {
        return REFRESH_INTERVAL_MILLIS;
    }
}
