/*
 * Fades between two alpha values by linear interpolation, passing the result to setAlpha on what
 * SwipeRefreshLayout.ˋ returns for the layout. For example, start 76, end 255 and time 0.5 give
 * 165.5, truncated to 165.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshAlphaAnimation extends Animation {
    private SwipeRefreshLayout layout;
    private int startAlpha;
    private int endAlpha;

    public SwipeRefreshAlphaAnimation(SwipeRefreshLayout paramSwipeRefreshLayout, int paramInt1, int paramInt2) {
        this.layout = paramSwipeRefreshLayout;
        this.startAlpha = paramInt1;
        this.endAlpha = paramInt2;
    }

    @Override
    public final void applyTransformation(float paramFloat, Transformation paramTransformation) {
        SwipeRefreshLayout.ˋ(this.layout).setAlpha((int) (this.startAlpha + (this.endAlpha - this.startAlpha) * paramFloat));
    }
}
