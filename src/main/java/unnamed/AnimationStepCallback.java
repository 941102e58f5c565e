/*
 * Moves a point in a straight line from the view's x and y at the first step to 0,0 over a fixed
 * duration, and passes each position to the listener's onFling.
 */
package unnamed;

import com.ralnevio.ui.camera.polites.GestureImageView;

public final class AnimationStepCallback
  implements GestureLongPressListener
{
  private long elapsed;
  GroupMemberDbHelper listener;
  private float startX;
  private float startY;
  private boolean firstFrame = true;
  private long duration = 100L;

  public AnimationStepCallback()
  {
    this.elapsed = 0L;
  }

  @Override
  public final boolean onLongPress(GestureImageView view, long step)
  {
    this.elapsed = (step + this.elapsed);
    if (this.firstFrame)
    {
      this.firstFrame = false;
      this.startX = view.x;
      this.startY = view.y;
    }
    // Elapsed time adds up across calls and is never reset here, so one instance runs the move
    // once; it returns false only after sending the final 0,0.
    if (this.elapsed < this.duration)
    {
      float progress = (float)this.elapsed / (float)this.duration;
      // Example: startX 50, duration 100 and elapsed 25 give progress 0.25, so x = 50 + 0.25 × −50
      // = 37.5.
      float x = this.startX + progress * (0.0F - this.startX);
      float y = this.startY + progress * (0.0F - this.startY);
      if (this.listener != null)
        this.listener.onFling(x, y);
      return true;
    }
    if (this.listener != null)
      this.listener.onFling(0.0F, 0.0F);
    return false;
  }
}
