/*
 * Single-method contract for an object that can be told to stop a nested scroll.
 */
package unnamed;

public interface NestedScrollController {
	public void stopNestedScroll();
}
