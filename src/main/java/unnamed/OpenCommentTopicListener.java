/*
 * Opens the comment screen for a topic row once the tap passes the team chat screen's checks. A
 * busy flag on the activity blocks repeat taps. It is raised before the checks and cleared on each
 * early return, but left raised once the new screen is started. Non-members get a toast, and a
 * missing team ends the tap quietly.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.Toast;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.ui.team.CommentTopicActivity;
import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;

public final class OpenCommentTopicListener
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public OpenCommentTopicListener(TopicAdapter topicAdapter, int itemPosition)
  {
    this.holder = topicAdapter;
    this.position = itemPosition;
  }
  
  public final void onClick(View view)
  {
    if (this.holder.getActivity().isActionInProgress()) {
      return;
    }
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
    Intent intent = new Intent(this.holder.getActivity(), CommentTopicActivity.class);
    Bundle bundle = new Bundle();
    // Team id and name come from the activity's team. Topic id, name and owner id come from the
    // adapter item at the stored position.
    bundle.putInt("_team_id", this.holder.getActivity().getTeam().getTmID());
    bundle.putInt("_tc_id", ((TmCnlMode)this.holder.items.get(this.position)).getTcID());
    bundle.putString("_team_name", this.holder.getActivity().getTeam().getTmName());
    bundle.putString("_tc_name", ((TmCnlMode)this.holder.items.get(this.position)).getTcName());
    bundle.putInt("_owner_id", ((TmCnlMode)this.holder.items.get(this.position)).getOwnCID());
    intent.putExtras(bundle);
    this.holder.getActivity().startActivity(intent);
  }
}
