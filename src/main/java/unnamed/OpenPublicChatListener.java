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
    if (TeamChatActivity.isActionInProgress(this.holder.chatActivity)) {
      return;
    }
    // The flag is set before the checks, and each early exit below clears it again so later taps
    // are not blocked.
    TeamChatActivity.setActionInProgress(this.holder.chatActivity, true);
    if (!TeamChatActivity.isMember(this.holder.chatActivity))
    {
      TeamChatActivity localTeamChatActivity = TopicAdapter.getActivity(this.holder);
      TopicAdapter.getActivity(this.holder).getResources();
      CustomToast.makeToast(localTeamChatActivity, "请先加入该小组", 0).show();
      TeamChatActivity.setActionInProgress(this.holder.chatActivity, false);
      return;
    }
    if (TeamChatActivity.getTeam(this.holder.chatActivity) == null)
    {
      TeamChatActivity.setActionInProgress(this.holder.chatActivity, false);
      return;
    }
    // Topics with role 2 or 1 open the chat directly. Any other role goes through onTopicAction
    // with the current user and code 2.
    if ((((TmCnlMode)TopicAdapter.getTopics(this.holder).get(this.position)).getmRole() == 2) || (((TmCnlMode)TopicAdapter.getTopics(this.holder).get(this.position)).getmRole() == 1))
    {
      Intent localIntent = new Intent(TopicAdapter.getActivity(this.holder), PublicChatActivity.class);
      Bundle localBundle = new Bundle();
      localBundle.putInt("TeamID", TeamChatActivity.getTeam(this.holder.chatActivity).getTmID());
      localBundle.putInt("_tc_id_key", ((TmCnlMode)TopicAdapter.getTopics(this.holder).get(this.position)).getTcID());
      localBundle.putString("_team_name_key", TeamChatActivity.getTeam(this.holder.chatActivity).getTmName());
      localBundle.putString("_tc_name_key", ((TmCnlMode)TopicAdapter.getTopics(this.holder).get(this.position)).getTcName());
      localIntent.putExtras(localBundle);
      TopicAdapter.getActivity(this.holder).startActivity(localIntent);
      return;
    }
    TmMemMode localTmMemMode = new TmMemMode();
    localTmMemMode.setmCId(TeamChatActivity.getUserId(this.holder.chatActivity));
    localTmMemMode.setmName(TeamChatActivity.getUserName(this.holder.chatActivity));
    this.holder.chatActivity.onTopicAction((TmCnlMode)TopicAdapter.getTopics(this.holder).get(this.position), localTmMemMode, 2);
  }
}
