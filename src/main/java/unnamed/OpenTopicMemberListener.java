/*
 * Opens the member list screen for the topic at a stored row, passing the item's team id and topic
 * id as extras. It applies no busy flag, membership check or team check.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;
import com.ralnevio.ui.team.TopicMemberActivity;

public final class OpenTopicMemberListener
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public OpenTopicMemberListener(TopicAdapter topicAdapter, int itemPosition)
  {
    this.holder = topicAdapter;
    this.position = itemPosition;
  }
  
  public final void onClick(View view)
  {
    Bundle bundle = new Bundle();
    // The team id comes from the item itself, not from the activity's team.
    bundle.putInt("_team_num", ((TmCnlMode)this.holder.items.get(this.position)).getTmID());
    bundle.putInt("_tc_num", ((TmCnlMode)this.holder.items.get(this.position)).getTcID());
    Intent intent = new Intent(this.holder.getActivity(), TopicMemberActivity.class);
    intent.putExtras(bundle);
    this.holder.getActivity().startActivity(intent);
  }
}
