/*
 * Removes a team member when any entry of a choice dialog is picked. The member position captured
 * at construction, not the tapped entry's position, is passed to the activity, and then the dialog
 * is dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.TeamInfoActivity;

public final class TeamInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private TeamInfoActivity activity;
  private ListChoiceDialog dialog;
  private int position;
  
  public TeamInfoItemClickListener(TeamInfoActivity teamInfoActivity, int memberPosition, ListChoiceDialog listChoiceDialog)
  {
    this.activity = teamInfoActivity;
    this.position = memberPosition;
    this.dialog = listChoiceDialog;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int tappedPosition, long id)
  {
    TeamInfoActivity.removeMember(this.activity, this.position);
    this.dialog.dismiss();
  }
}
