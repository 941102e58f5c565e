/*
 * Drives a LoadingDrawable from an Animation's lifecycle. Start resets rotation. Each repeat
 * copies the current arc angles into the previous-value fields, advances to the next frame and
 * redraws through the state's callback. When a stop was requested, the repeat clears the request,
 * sets the duration to 1332 ms and skips the rotation step.
 */
package unnamed;

import android.view.animation.Animation;

final class FrameAnimationListener implements Animation.AnimationListener {
    private LoadingDrawable drawable;
    private LoadingDrawable.LoadingState state;

    FrameAnimationListener(LoadingDrawable loadingDrawable, LoadingDrawable.LoadingState loadingState) {
        this.drawable = loadingDrawable;
        this.state = loadingState;
    }

    public final void onAnimationStart(Animation animation) {
        this.drawable.rotation = 0.0f;
    }

    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
        LoadingDrawable.LoadingState loadingState = this.state;
        // Order matters: olderStart must take lastStart before lastStart is overwritten with
        // startAngle below.
        loadingState.olderStart = loadingState.lastStart;
        loadingState.prevStart = loadingState.startAngle;
        loadingState.prevSweep = loadingState.sweepAngle;
        LoadingDrawable.LoadingState loadingState2 = this.state;
        // Wraps around: with 4 frames, index 3 goes back to 0.
        loadingState2.frameIndex = (loadingState2.frameIndex + 1) % loadingState2.frames.length;
        loadingState2.frame = loadingState2.frames[loadingState2.frameIndex];
        this.state.lastStart = this.state.startAngle;
        this.state.callback.invalidateDrawable(null);
        if (this.drawable.stopRequested) {
            this.drawable.stopRequested = false;
            animation.setDuration(1332);
            LoadingDrawable.LoadingState loadingState3 = this.state;
            if (loadingState3.restartPending) {
                loadingState3.restartPending = false;
                loadingState3.callback.invalidateDrawable(null);
                return;
            }
            return;
        }
        // rotation cycles through 0 to 4: from 4.0, (4 + 1) % 5 gives 0.
        this.drawable.rotation = (this.drawable.rotation + 1.0f) % 5.0f;
    }
}
