/*
 * Keeps the spinner's arc start turning: on each animator frame it sets
 * SpinnerDrawable.currentAngle and asks the drawable to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

final class RotationListener implements ValueAnimator.AnimatorUpdateListener
{
    private SpinnerDrawable owner;

    RotationListener(SpinnerDrawable drawable)
    {
        this.owner = drawable;
    }

    public final void onAnimationUpdate(ValueAnimator animator)
    {
        // The helper's value is scaled by 360, so 0.25 gives 90 degrees.
        float angle = (float)BngLoadTask.ColorBlendHelper.fraction(animator) * 360.0F;
        SpinnerDrawable drawable = this.owner;
        drawable.currentAngle = angle;
        drawable.invalidateSelf();
    }
}
