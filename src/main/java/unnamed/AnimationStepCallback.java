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

  /**
   * Each call adds the step to elapsed and moves linearly from the first-call position toward (0,
   * 0). A start x of 200 at 50 of 100 ms gives 100. Returns false after reporting (0, 0).
   */
  @Override
  public final boolean onLongPress(GestureImageView paramGestureImageView, long paramLong)
  {
    this.elapsed = (paramLong + this.elapsed);
    if (this.firstFrame)
    {
      this.firstFrame = false;
      this.startX = paramGestureImageView.x;
      this.startY = paramGestureImageView.y;
    }
    if (this.elapsed < this.duration)
    {
      float f2 = (float)this.elapsed / (float)this.duration;
      float f1 = this.startX + f2 * (0.0F - this.startX);
      float f3 = this.startY + f2 * (0.0F - this.startY);
      if (this.listener != null)
        this.listener.onFling(f1, f3);
      return true;
    }
    if (this.listener != null)
      this.listener.onFling(0.0F, 0.0F);
    return false;
  }
}
