/*
 * Sizes the team info sliding panel after the header has been laid out. It detaches itself, sets
 * the top offset to the header height plus 30 dp, and applies that offset as the panel's up offset
 * and panel height.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralnevio.ui.team.TeamInfoActivity;

public final class TeamInfoPanelSetupListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private TeamInfoActivity activity;
  
  public TeamInfoPanelSetupListener(TeamInfoActivity teamInfoActivity)
  {
    this.activity = teamInfoActivity;
  }
  
  public final void onGlobalLayout()
  {
    // Self-removal makes the sizing run only once; without it, each layout pass would recompute
    // and reapply the offset.
    TeamInfoActivity.getHeaderLayout(this.activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    TeamInfoActivity.setTopOffset(this.activity, TeamInfoActivity.getHeaderLayout(this.activity).getHeight());
    TeamInfoActivity.setTopOffset(this.activity, TeamInfoActivity.getTopOffset(this.activity) + TeamInfoActivity.dpToPx(30, TeamInfoActivity.getActivity(this.activity)));
    TeamInfoActivity.getSlidingPanel(this.activity).setUpOffset(TeamInfoActivity.getTopOffset(this.activity));
    TeamInfoActivity.getSlidingPanel(this.activity).setPanelHeight(TeamInfoActivity.getTopOffset(this.activity));
  }
}
