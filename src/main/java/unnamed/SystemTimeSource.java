/*
 * Timestamp source backed by the system clock, giving milliseconds since the Unix epoch.
 */
package unnamed;

public class SystemTimeSource
        implements Timestamped
{
    private String tag = SystemTimeSource.class.getSimpleName();

    @Override
    public final long getTimestamp()
    {
        return System.currentTimeMillis();
    }
}
