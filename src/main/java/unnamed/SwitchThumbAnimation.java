/*
 * Animation that moves a SwitchCompat's thumb position linearly from startPosition to
 * startPosition + positionDelta. Each frame passes the current position to SwitchCompat.ˊ; for
 * example, start 0, delta 1 and interpolatedTime 0.25 give 0.25.
 */
package unnamed;

import android.support.v7.widget.SwitchCompat;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SwitchThumbAnimation extends Animation {
	final float startPosition;
    final float positionDelta;
    final SwitchCompat switchView;

    public SwitchThumbAnimation(SwitchCompat switchCompat, float startPosition, float positionDelta) {
        switchView = switchCompat;
        this.startPosition = startPosition;
        this.positionDelta = positionDelta;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        SwitchCompat.ˊ(switchView, startPosition + positionDelta * interpolatedTime);
    }
}
