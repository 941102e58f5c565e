/*
 * Mutable holder for an item's size, path and name.
 */
package unnamed;

public final class Record {
	public long size;
	public String path;
	
	public String name;
}
