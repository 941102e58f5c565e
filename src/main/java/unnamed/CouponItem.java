package unnamed;

/**
 * A version as the list formats it: the low byte is the major number, the next byte the minor.
 */
public final class CouponItem {
	public int versionCode;
	public int status;
}
