/*
 * Animation listener that hides the wrapped toolbar once a fade-out finishes, unless that
 * animation was canceled first.
 */
package unnamed;

import android.view.View;

final class FadeOutListener extends ViewAnimatorListener
{
    private ToolbarWrapper target = null;
    private boolean canceled = false;

    FadeOutListener(ToolbarWrapper paramFadeOutListenerTarget)
    {
        target = paramFadeOutListenerTarget; }

    @Override
    public final void onAnimationCancel(View paramView) {
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(View paramView) {
        // 8 is View.GONE, so the hidden toolbar also stops taking layout space.
        if (!canceled)
            target.toolbar.setVisibility(8);
    }
}
