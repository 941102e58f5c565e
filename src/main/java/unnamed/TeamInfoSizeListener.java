/*
 * Records the sliding panel's size once it has been laid out. After removing itself, the listener
 * stores the panel's width as the activity's scroll offset and its height as the expanded height.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import com.ralnevio.ui.team.TeamInfoActivity;

public final class TeamInfoSizeListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private TeamInfoActivity activity;
  
  public TeamInfoSizeListener(TeamInfoActivity teamInfoActivity)
  {
    this.activity = teamInfoActivity;
  }
  
  /**
   * The lint suppression covers removeOnGlobalLayoutListener, which needs API level 16.
   */
  @SuppressLint({"NewApi"})
  public final void onGlobalLayout()
  {
    TeamInfoActivity.getSlidingPanel(this.activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    TeamInfoActivity.setScrollOffset(this.activity, TeamInfoActivity.getSlidingPanel(this.activity).getWidth());
    TeamInfoActivity.setExpandedHeight(this.activity, TeamInfoActivity.getSlidingPanel(this.activity).getHeight());
  }
}
