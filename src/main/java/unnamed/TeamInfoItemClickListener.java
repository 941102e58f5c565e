package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.TeamInfoActivity;

/**
 * Item listener for the list choice dialog. Any item removes the member at the captured position,
 * then closes the dialog.
 */
public final class TeamInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private TeamInfoActivity activity;
  private ListChoiceDialog dialog;
  private int position;
  
  public TeamInfoItemClickListener(TeamInfoActivity paramTeamInfoActivity, int paramInt, ListChoiceDialog paramListChoiceDialog)
  {
    this.activity = paramTeamInfoActivity;
    this.position = paramInt;
    this.dialog = paramListChoiceDialog;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The tapped item index is ignored; only the position given at construction is used.
    TeamInfoActivity.removeMember(this.activity, this.position);
    this.dialog.dismiss();
  }
}
