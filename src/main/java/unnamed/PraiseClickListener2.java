/*
 * Handles a praise tap on a topic row in the team chat screen. Busy taps are dropped, non-members
 * get a toast, and an item that is already praised is ignored. For role values 1 or 2, the count
 * is bumped locally, the list is refreshed and a background task is started with the topic's ids
 * and name. Other roles go to the activity's topic action with code 0 and a member built from the
 * current user.
 */
package unnamed;

import android.view.View;

import android.widget.Toast;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamChatActivity.TopicAdapter;

public final class PraiseClickListener2
  implements View.OnClickListener
{
  private TopicAdapter holder;
  private int position;
  
  public PraiseClickListener2(TopicAdapter topicAdapter, int itemPosition)
  {
    this.holder = topicAdapter;
    this.position = itemPosition;
  }
  
  public final void onClick(View view)
  {
    if (this.holder.getActivity().isActionInProgress()) {
      return;
    }
    if (!this.holder.getActivity().isMember())
    {
      TeamChatActivity chatActivity = this.holder.getActivity();
      this.holder.getActivity().getResources();
      CustomToast.makeToast(chatActivity, "请先加入该小组", Toast.LENGTH_SHORT).show();
      this.holder.getActivity().setActionInProgress(false);
      return;
    }
    if (!((TmCnlMode)this.holder.items.get(this.position)).isHasPraise())
    {
      // The busy flag is raised only once the item is known to be unpraised, so taps on praised
      // items never set it.
      this.holder.getActivity().setActionInProgress(true);
      if (this.holder.getActivity().getTeam() == null)
      {
        this.holder.getActivity().setActionInProgress(false);
        return;
      }
      if ((((TmCnlMode)this.holder.items.get(this.position)).getmRole() == 2) || (((TmCnlMode)this.holder.items.get(this.position)).getmRole() == 1))
      {
        int i = 0;
        // Finds the first item whose topic id matches the tapped one, raises its count by one and
        // marks it praised; for example, a count of 4 becomes 5.
        while (i < this.holder.items.size())
        {
          if (((TmCnlMode)this.holder.items.get(i)).getTcID() == ((TmCnlMode)this.holder.items.get(this.position)).getTcID())
          {
            ((TmCnlMode)this.holder.items.get(i)).setPraiseNum(((TmCnlMode)this.holder.items.get(i)).getPraiseNum() + 1);
            ((TmCnlMode)this.holder.items.get(i)).setHasPraise(true);
            break;
          }
          i += 1;
        }
        this.holder.getActivity().getAdapter().items = this.holder.items;
        this.holder.getActivity().getAdapter().notifyDataSetChanged();
        // The task gets a fresh model holding only the topic id, name and team id.
        TmCnlMode channel = new TmCnlMode();
        channel.setTcID(((TmCnlMode)this.holder.items.get(this.position)).getTcID());
        channel.setTcName(((TmCnlMode)this.holder.items.get(this.position)).getTcName());
        channel.setTmID(((TmCnlMode)this.holder.items.get(this.position)).getTmID());
        CommonUtils.executeTask(this.holder.getActivity().new TopicOpTask(this.holder.getActivity(), channel));
        return;
      }
      TmMemMode member = new TmMemMode();
      member.setmCId(this.holder.getActivity().getUserId());
      member.setmName(this.holder.getActivity().getUserName());
      this.holder.getActivity().onTopicAction((TmCnlMode)this.holder.items.get(this.position), member, 0);
    }
  }
}
