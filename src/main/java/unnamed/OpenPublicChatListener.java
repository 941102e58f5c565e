/*
 * Reacts to a tap on a topic row's chat entry in the team chat screen, guarded by the activity's
 * busy flag, a membership check and a team check. When the item's role value is 1 or 2, the public
 * chat screen opens with team and topic ids and names. Any other role hands the item, plus a
 * member built from the current user's id and name, to the activity's topic action with code 2.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.Toast;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.team.PublicChatActivity;
import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;

public final class OpenPublicChatListener
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public OpenPublicChatListener(TopicAdapter topicAdapter, int itemPosition)
  {
    this.holder = topicAdapter;
    this.position = itemPosition;
  }
  
  public final void onClick(View view)
  {
    if (this.holder.getActivity().isActionInProgress()) {
      return;
    }
    // The flag is raised before the checks so that a second tap during them is ignored; each early
    // exit lowers it again.
    this.holder.getActivity().setActionInProgress(true);
    if (!this.holder.getActivity().isMember())
    {
      TeamChatActivity chatActivity = this.holder.getActivity();
      this.holder.getActivity().getResources();
      CustomToast.makeToast(chatActivity, "请先加入该小组", Toast.LENGTH_SHORT).show();
      this.holder.getActivity().setActionInProgress(false);
      return;
    }
    if (this.holder.getActivity().getTeam() == null)
    {
      this.holder.getActivity().setActionInProgress(false);
      return;
    }
    if ((((TmCnlMode)this.holder.items.get(this.position)).getmRole() == 2) || (((TmCnlMode)this.holder.items.get(this.position)).getmRole() == 1))
    {
      Intent intent = new Intent(this.holder.getActivity(), PublicChatActivity.class);
      Bundle extras = new Bundle();
      extras.putInt("TeamID", this.holder.getActivity().getTeam().getTmID());
      extras.putInt("_tc_id_key", ((TmCnlMode)this.holder.items.get(this.position)).getTcID());
      extras.putString("_team_name_key", this.holder.getActivity().getTeam().getTmName());
      extras.putString("_tc_name_key", ((TmCnlMode)this.holder.items.get(this.position)).getTcName());
      intent.putExtras(extras);
      this.holder.getActivity().startActivity(intent);
      return;
    }
    // The member object carries only the id and name of the activity's current user.
    TmMemMode member = new TmMemMode();
    member.setmCId(this.holder.getActivity().getUserId());
    member.setmName(this.holder.getActivity().getUserName());
    this.holder.getActivity().onTopicAction((TmCnlMode)this.holder.items.get(this.position), member, 2);
  }
}
