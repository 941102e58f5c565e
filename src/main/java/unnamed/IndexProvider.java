/*
 * Contract for objects that report an integer index through getIndex.
 */
package unnamed;

public abstract interface IndexProvider {
	public abstract int getIndex();
}
