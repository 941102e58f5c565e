/*
 * Passes one minus the interpolated time to SwipeRefreshLayout.ˊ with the layout, so the value
 * falls from 1 at the start to 0 at the end. Time 0.25 gives 0.75.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshShrinkAnimation extends Animation {
    private SwipeRefreshLayout layout;

    public SwipeRefreshShrinkAnimation(SwipeRefreshLayout paramSwipeRefreshLayout) {
        this.layout = paramSwipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float paramFloat, Transformation paramTransformation) {
        SwipeRefreshLayout.ˊ(this.layout, 1.0F - paramFloat);
    }
}
