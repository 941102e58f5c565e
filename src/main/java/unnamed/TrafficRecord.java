package unnamed;

/**
 * Bytes downloaded and uploaded since the last measurement; fieldMask tells which are set
 * (0x2 download, 0x1 upload).
 */
public final class TrafficRecord {
    public int downloadBytes;
    public int uploadBytes;
    public int fieldMask;
}
