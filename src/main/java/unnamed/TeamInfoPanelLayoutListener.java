/*
 * Runs once after the header's layout to size the sliding panel. The listener removes itself, then
 * the top offset becomes the header height plus 30 dp. That value is used as both the panel's up
 * offset and its panel height.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralnevio.ui.team.TeamInfoActivity;

public final class TeamInfoPanelLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private TeamInfoActivity activity;
  
  public TeamInfoPanelLayoutListener(TeamInfoActivity teamInfoActivity)
  {
    this.activity = teamInfoActivity;
  }
  
  public final void onGlobalLayout()
  {
    // Removing the listener first keeps later layout passes from recomputing the offset.
    TeamInfoActivity.getHeaderLayout(this.activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    TeamInfoActivity.setTopOffset(this.activity, TeamInfoActivity.getHeaderLayout(this.activity).getHeight());
    TeamInfoActivity.setTopOffset(this.activity, TeamInfoActivity.getTopOffset(this.activity) + TeamInfoActivity.dpToPx(30, TeamInfoActivity.getActivity(this.activity)));
    TeamInfoActivity.getSlidingPanel(this.activity).setUpOffset(TeamInfoActivity.getTopOffset(this.activity));
    TeamInfoActivity.getSlidingPanel(this.activity).setPanelHeight(TeamInfoActivity.getTopOffset(this.activity));
  }
}
