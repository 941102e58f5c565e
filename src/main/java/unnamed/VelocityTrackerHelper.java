/*
 * Static wrappers that read a VelocityTracker's x or y velocity for pointer id p. They are
 * meaningful only after computeCurrentVelocity.
 */
package unnamed;

import android.view.VelocityTracker;

class VelocityTrackerHelper {
	public static float getHorizontalVelocity(VelocityTracker vt, int p) {
		return vt.getXVelocity(p);
	}

	public static float getVerticalVelocity(VelocityTracker vt, int p) {
		return vt.getYVelocity(p);
	}
}
