/*
 * Animation listener that makes the wrapped toolbar visible as soon as a fade-in begins, so it is
 * shown while it animates.
 */
package unnamed;

import android.view.View;

final class FadeInListener extends ViewAnimatorListener
{
    private ToolbarWrapper target = null;

    FadeInListener(ToolbarWrapper paramFadeInListenerTarget)
    {
        target = paramFadeInListenerTarget; }

    @Override
    public final void onAnimationStart(View paramView) {
        target.toolbar.setVisibility(0);
    }
}
