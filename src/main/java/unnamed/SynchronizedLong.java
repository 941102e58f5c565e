/*
 * A single process-wide long, starting at 0, that is read and written under the class lock.
 */
package unnamed;

public final class SynchronizedLong {
    private static long value = 0;

    public static synchronized long getValue() {
        return value;
    }

    public static synchronized void setValue(long j) {
        value = j;
    }
}
