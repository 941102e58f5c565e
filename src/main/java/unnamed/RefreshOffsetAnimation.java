/*
 * An animation that, on each frame, moves the refresh indicator from field ˊ toward a target top
 * and fades the loading drawable. The target is ʾ's value, minus the absolute value of field ˋ
 * when ι returns false.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RefreshOffsetAnimation extends Animation {
    private SwipeRefreshLayout refreshLayout;

    public RefreshOffsetAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        int top;
        if (!SwipeRefreshLayout.ι(this.refreshLayout)) {
            top = (int) (SwipeRefreshLayout.ʾ(this.refreshLayout) - Math.abs(this.refreshLayout.ˋ));
        } else {
            top = (int) SwipeRefreshLayout.ʾ(this.refreshLayout);
        }
        // The position is interpolated and then made relative to the view's current top; for
        // example, with ˊ=0, target=100, f=0.5 and top 30, the result is 0+50-30 = 20.
        int top2 = (this.refreshLayout.ˊ + ((int) (((float) (top - this.refreshLayout.ˊ)) * f))) - SwipeRefreshLayout.ᐝ(this.refreshLayout).getTop();
        SwipeRefreshLayout.ˊ(this.refreshLayout, top2, false);
        ProgressDrawable.LoadingState loadingState = SwipeRefreshLayout.ˋ(this.refreshLayout).loadingState;
        float f2 = 1.0f - f;
        // Alpha runs from 1 down to 0 (f=0.25 gives 0.75), and the drawable is invalidated only
        // when the value changes.
        if (f2 != loadingState.alpha) {
            loadingState.alpha = f2;
            loadingState.callback.invalidateDrawable(null);
        }
    }
}
