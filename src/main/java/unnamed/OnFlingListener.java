/*
 * Callback taking a per-step movement along x and y.
 */
package unnamed;

public interface OnFlingListener {
	public void onFling(float deltaX, float deltaY);
}
