/*
 * Drives a SwipeRefreshLayout by forwarding each animation frame's progress to the layout's static
 * ˊ method.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshAnimation
  extends Animation
{
  private SwipeRefreshLayout layout;
  
  public SwipeRefreshAnimation(SwipeRefreshLayout paramSwipeRefreshLayout)
  {
    this.layout = paramSwipeRefreshLayout;
  }
  
  @Override
  public final void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    // The interpolated time runs from 0 at the start to 1 at the end and is passed on unchanged.
    SwipeRefreshLayout.ˊ(this.layout, paramFloat);
  }
}
