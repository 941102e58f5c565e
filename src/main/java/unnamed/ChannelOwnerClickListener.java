/*
 * Handles a tap on one topic row in the team chat screen. Non-members get a toast and nothing
 * else, and a missing team ends the tap quietly. Otherwise the activity's topic menu opens for the
 * stored row, told whether the current user owns the team.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;

public final class ChannelOwnerClickListener
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public ChannelOwnerClickListener(TopicAdapter topicAdapter, int rowPosition)
  {
    this.holder = topicAdapter;
    this.position = rowPosition;
  }
  
  public final void onClick(View view)
  {
    // Membership is checked before the team is read, so a non-member sees the toast even when no
    // team is loaded.
    if (!this.holder.getActivity().isMember())
    {
      TeamChatActivity teamChatActivity = this.holder.getActivity();
      this.holder.getActivity().getResources();
      CustomToast.makeToast(teamChatActivity, "请先加入该小组", Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.holder.getActivity().getTeam() == null) {
      return;
    }
    boolean isOwner;
    // Ownership is plain int equality of the user id with the team's owner id.
    if (this.holder.getActivity().getUserId() == this.holder.getActivity().getTeam().getOwnCID()) {
      isOwner = true;
    } else {
      isOwner = false;
    }
    this.holder.getActivity().showTopicMenu(this.position, isOwner);
  }
}
