package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;

/**
 * Opens the topic menu for the row. No in-progress flag is checked or set here.
 */
public final class ChannelOwnerClickListener
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public ChannelOwnerClickListener(TopicAdapter paramTopicAdapter, int paramInt)
  {
    this.holder = paramTopicAdapter;
    this.position = paramInt;
  }
  
  public final void onClick(View paramView)
  {
    if (!this.holder.getActivity().isMember())
    {
      TeamChatActivity localTeamChatActivity = this.holder.getActivity();
      this.holder.getActivity().getResources();
      CustomToast.makeToast(localTeamChatActivity, "请先加入该小组", 0).show();
      return;
    }
    if (this.holder.getActivity().getTeam() == null) {
      return;
    }
    boolean bool;
    // The menu is told true only when the current user id equals the team's owner id.
    if (this.holder.getActivity().getUserId() == this.holder.getActivity().getTeam().getOwnCID()) {
      bool = true;
    } else {
      bool = false;
    }
    this.holder.getActivity().showTopicMenu(this.position, bool);
  }
}
