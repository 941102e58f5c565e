/*
 * An animation that passes each frame's interpolated time f straight to the static
 * SwipeRefreshLayout.ˋ, along with the layout it was built for.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RefreshScaleAnimation extends Animation {
    private SwipeRefreshLayout refreshLayout;

    public RefreshScaleAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        SwipeRefreshLayout.ˋ(this.refreshLayout, f);
    }
}
