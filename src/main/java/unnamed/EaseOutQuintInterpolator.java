/*
 * Ease-out quintic curve (t-1)^5+1: 0 maps to 0 and 1 to 1, while 0.5 already maps to 0.96875, so
 * motion slows sharply.
 */
package unnamed;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}
