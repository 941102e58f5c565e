package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.team.PublicChatActivity;
import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;

/**
 * Click handler for a topic row. It opens the public chat for the topic at the position captured
 * when the listener was built, read against the topic list as it is at click time.
 */
public final class OpenPublicChatListener
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public OpenPublicChatListener(TopicAdapter paramTopicAdapter, int paramInt)
  {
    this.holder = paramTopicAdapter;
    this.position = paramInt;
  }
  
  public final void onClick(View paramView)
  {
    // The activity-wide in-progress flag drops repeat taps while an earlier action is still
    // running.
    if (TeamChatActivity.isActionInProgress(this.holder.getActivity())) {
      return;
    }
    // The flag is set before the checks, and each early exit below clears it again so later taps
    // are not blocked.
    TeamChatActivity.setActionInProgress(this.holder.getActivity(), true);
    if (!TeamChatActivity.isMember(this.holder.getActivity()))
    {
      TeamChatActivity localTeamChatActivity = this.holder.getActivity();
      this.holder.getActivity().getResources();
      CustomToast.makeToast(localTeamChatActivity, "请先加入该小组", 0).show();
      TeamChatActivity.setActionInProgress(this.holder.getActivity(), false);
      return;
    }
    if (TeamChatActivity.getTeam(this.holder.getActivity()) == null)
    {
      TeamChatActivity.setActionInProgress(this.holder.getActivity(), false);
      return;
    }
    // Topics with role 2 or 1 open the chat directly. Any other role goes through onTopicAction
    // with the current user and code 2.
    if ((((TmCnlMode)this.holder.items.get(this.position)).getmRole() == 2) || (((TmCnlMode)this.holder.items.get(this.position)).getmRole() == 1))
    {
      Intent localIntent = new Intent(this.holder.getActivity(), PublicChatActivity.class);
      Bundle localBundle = new Bundle();
      localBundle.putInt("TeamID", TeamChatActivity.getTeam(this.holder.getActivity()).getTmID());
      localBundle.putInt("_tc_id_key", ((TmCnlMode)this.holder.items.get(this.position)).getTcID());
      localBundle.putString("_team_name_key", TeamChatActivity.getTeam(this.holder.getActivity()).getTmName());
      localBundle.putString("_tc_name_key", ((TmCnlMode)this.holder.items.get(this.position)).getTcName());
      localIntent.putExtras(localBundle);
      this.holder.getActivity().startActivity(localIntent);
      return;
    }
    TmMemMode localTmMemMode = new TmMemMode();
    localTmMemMode.setmCId(TeamChatActivity.getUserId(this.holder.getActivity()));
    localTmMemMode.setmName(TeamChatActivity.getUserName(this.holder.getActivity()));
    this.holder.getActivity().onTopicAction((TmCnlMode)this.holder.items.get(this.position), localTmMemMode, 2);
  }
}
