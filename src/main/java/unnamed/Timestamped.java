/*
 * Exposes one long timestamp through getTimestamp, with its unit left to implementers.
 */
package unnamed;

public interface Timestamped {
    long getTimestamp();
}
