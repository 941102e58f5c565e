package unnamed;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator2 implements Interpolator {
    
    @Override
    public float getInterpolation(float input) {
        float f = input - 1.0F;
        return 1.0F + f * f * f * f * f;
    }
    
}
