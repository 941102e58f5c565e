/*
 * Sets the spinner's arc length on each frame of the forward sweep and asks the drawable to
 * redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

final class SweepListener implements ValueAnimator.AnimatorUpdateListener {
   private SpinnerDrawable owner;

   SweepListener(SpinnerDrawable drawable) {
      this.owner = drawable;
   }

   public final void onAnimationUpdate(ValueAnimator animator) {
      float fraction = (float)BngLoadTask.ColorBlendHelper.fraction(animator);
      float sweep;
      // While shrinking is set, right after start(), the arc grows from 0; otherwise it grows from
      // minSweep. With 20 and 300 and a value of 0.5, these give 150 and 160.
      if (this.owner.shrinking) {
         sweep = fraction * (float)this.owner.maxSweep;
      } else {
         sweep = fraction * (float)(this.owner.maxSweep - this.owner.minSweep) + (float)this.owner.minSweep;
      }

      SpinnerDrawable drawable = this.owner;
      drawable.sweepAngle = sweep;
      drawable.invalidateSelf();
   }
}
