package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;
import com.ralnevio.ui.team.TopicMemberActivity;

/**
 * Opens the member list for the topic at the captured position. No membership or in-progress check
 * runs first.
 */
public final class OpenTopicMemberListener
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public OpenTopicMemberListener(TopicAdapter paramTopicAdapter, int paramInt)
  {
    this.holder = paramTopicAdapter;
    this.position = paramInt;
  }
  
  public final void onClick(View paramView)
  {
    Bundle localBundle = new Bundle();
    // Team id comes from the topic entry, not the activity's loaded team, so this path never reads
    // that team.
    localBundle.putInt("_team_num", ((TmCnlMode)this.holder.items.get(this.position)).getTmID());
    localBundle.putInt("_tc_num", ((TmCnlMode)this.holder.items.get(this.position)).getTcID());
    Intent localIntent = new Intent(this.holder.getActivity(), TopicMemberActivity.class);
    localIntent.putExtras(localBundle);
    this.holder.getActivity().startActivity(localIntent);
  }
}
