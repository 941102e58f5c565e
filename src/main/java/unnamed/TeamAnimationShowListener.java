package unnamed;

import android.view.animation.Animation;

import com.ralnevio.ui.team.MyTeamActivity;

/**
 * Sets the team screen's refreshing flag while the show animation plays.
 */
public final class TeamAnimationShowListener implements 
  Animation.AnimationListener
{
  private MyTeamActivity activity;

  public TeamAnimationShowListener(
      final MyTeamActivity teamActivity)
  {
    activity = teamActivity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Ending the animation clears the flag, so the next refresh is allowed.
    MyTeamActivity.setRefreshing(activity, false);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    // The flag is raised at the start, which blocks a refresh while the animation is still
    // running.
    MyTeamActivity.setRefreshing(activity, true);
  }
}
