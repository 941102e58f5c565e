/*
 * Receives a downloaded bitmap for the team info screen and starts fading the background layout
 * from full to 30% opacity over 500 ms. A listener attached to the animation receives the bitmap
 * wrapped as a drawable. Load failures and the prepare step do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;

import com.ralnevio.ui.team.TeamInfoActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class TeamInfoBitmapTarget
  implements Target
{
  final TeamInfoActivity activity;
  
  public TeamInfoBitmapTarget(TeamInfoActivity teamInfoActivity)
  {
    this.activity = teamInfoActivity;
  }
  
  public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom)
  {
    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), bitmap);
    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.3F);
    animation.setDuration(500L);
    TeamInfoActivity.getBackgroundLayout(this.activity).startAnimation(animation);
    animation.setAnimationListener(new BackgroundFadeListener(this, bitmapDrawable));
  }
  
  /**
   * A failed load leaves the current background and its opacity unchanged.
   */
  public final void onBitmapFailed(Drawable drawable) {}
  
  public final void onPrepareLoad(Drawable drawable) {}
}
