/*
 * Quintic ease-out interpolator that starts fast and slows to a stop: for example, 0.5 maps to
 * (-0.5)^5 + 1 = 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class DecelerateQuintInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float input) {
		return (input -= 1.0f) * input * input * input * input + 1.0f;
	}
}
