/*
 * Plain holder of six public fields, with no behavior of its own.
 */
package unnamed;

public final class SyncRecord {
    public int count;
    public int flag;
    public String label;
    public int status;
    public long timestamp;
    public int type;
}
