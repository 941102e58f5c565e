/*
 * Drives one cycle of a loading ring's arc and spin from the animation's progress fraction. While
 * the drawable is rotating, it defers to applyFinalState. Otherwise it grows the arc's start trim
 * in the first half and its end trim in the second half, and advances both the state's rotation
 * and the drawable's rotation.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressRingAnimation extends Animation
{
  private LoadingDrawable ring; 
  private LoadingDrawable.LoadingState ringInfo; 
  
  ProgressRingAnimation(LoadingDrawable loadingDrawable, LoadingDrawable.LoadingState loadingState) {
	this.ring = loadingDrawable;
	this.ringInfo = loadingState;
}

@Override
public final void applyTransformation(float paramFloat, Transformation paramTransformation)
  { 
    if (this.ring.isRotating) {
      LoadingDrawable.applyFinalState(paramFloat, this.ringInfo);
    }
    else{
      float f1 = LoadingDrawable.computeEndTrim(this.ringInfo);
      float f2 = this.ringInfo.endTrimStart;
      float f3 = this.ringInfo.startTrimStart;
      float f4 = this.ringInfo.rotationStart;
      LoadingDrawable.updateState(paramFloat, this.ringInfo);
      float f5;
      float f6;
      // Each half maps its own 0-to-1 slice through the shared interpolator and adds up to 0.8
      // minus computeEndTrim to the saved starting trim.
      if (paramFloat <= 0.5F)
      {
        f5 = LoadingDrawable.interpolator.getInterpolation(paramFloat / 0.5F);
        f6 = f3 + (0.8F - f1) * f5;
         LoadingDrawable.LoadingState localLoadingState5 = this.ringInfo;
        localLoadingState5.startTrim = f6;
        localLoadingState5.callback.invalidateDrawable(null);
      }
      if (paramFloat > 0.5F)
      {
        float f9 = (paramFloat - 0.5F) / 0.5F;
        float f10 = LoadingDrawable.interpolator.getInterpolation(f9);
        float f11 = f2 + f10 * (0.8F - f1);
         LoadingDrawable.LoadingState localLoadingState4 = this.ringInfo;
        localLoadingState4.endTrim = f11;
        localLoadingState4.callback.invalidateDrawable(null);
      }
      float f7 = f4 + 0.25F * paramFloat;
       LoadingDrawable.LoadingState localLoadingState3 = this.ringInfo;
      localLoadingState3.rotation = f7;
      localLoadingState3.callback.invalidateDrawable(null);
      // The drawable turns 216 degrees per cycle plus 216 per rotationCount, e.g. count 2 at
      // progress 0.5 gives 108 + 432 = 540.
      float f8 = (216.0F * paramFloat + this.ring.rotationCount / 5.0F * 1080.0F);
       LoadingDrawable localLoadingDrawable = this.ring;
      localLoadingDrawable.rotation = f8;
       localLoadingDrawable.invalidateSelf();
    }
  }
};
