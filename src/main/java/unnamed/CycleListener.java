/*
 * Chains SpinnerDrawable's forward arc sweep into its reverse sweep once the forward sweep
 * finishes.
 */
package unnamed;

import android.animation.Animator;

final class CycleListener implements Animator.AnimatorListener {

   private SpinnerDrawable owner;
   private boolean cancelled;

   CycleListener(SpinnerDrawable drawable) {
      this.owner = drawable;
      this.cancelled = false;
   }

   public final void onAnimationStart(Animator animator) {
      this.cancelled = false;
      this.owner.inSweep = true;
   }

   public final void onAnimationEnd(Animator animator) {
      // unless cancelled, hand over to the reverse sweep
      if(!cancelled) {
         this.owner.shrinking = false;
         this.owner.inSweep = false;
         // With maxSweep 300 the offset grows by 60, which, together with draw() adding 360 minus
         // the sweep, keeps the 300-degree arc in the same place when the phase changes.
         owner.rotationOffset += (float) (360 - owner.maxSweep);
         owner.sweepReverseAnimator.start();
      }

   }

   public final void onAnimationCancel(Animator animator) {
      // Android also calls onAnimationEnd after a cancel, so this flag keeps stop() from chaining
      // into the reverse sweep.
      this.cancelled = true;
   }

   public final void onAnimationRepeat(Animator animator) {
   }
}
