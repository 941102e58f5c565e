/*
 * Resends one message from the chat menu on a worker thread. It sets flag 3 under the lock and
 * posts code 15, then calls sendToServer. On success it sets flag 2 and saves the entity; on
 * failure it sets flag 1 without saving. Finally it copies that flag to every list entry that
 * matches on fCID, TcID, TmID and MsgID, posting code 15 for each match. Any exception ends the
 * task at the point where it is thrown.
 */
package unnamed;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

final class ResendRunnable2
  implements Runnable
{
  private ChatMenuClickListener parent;

  ResendRunnable2(ChatMenuClickListener chatMenuClickListener)
  {
    this.parent = chatMenuClickListener;
  }

  @Override
  public final void run()
  {
    try
    {
      synchronized (PublicChatActivity.getLock())
      {
        this.parent.entity.setSendFlag(3);
      }
      if (PublicChatActivity.activeHandler != null)
        PublicChatActivity.activeHandler.sendEmptyMessage(15);
      // sendToServer runs outside the lock, so the list is not held during this call.
      boolean bool = PublicChatActivity.sendToServer(this.parent.activity, this.parent.entity);
      if (bool)
      {
        this.parent.entity.setSendFlag(2);
        TeamMessageDao.saveTeamMessage(this.parent.entity, PublicChatActivity.getFcid(this.parent.activity), PublicChatActivity.getActivity(this.parent.activity));
      }
      else
      {
        // A failed send is not saved here; only the flag changes.
        this.parent.entity.setSendFlag(1);
      }
      synchronized (PublicChatActivity.getLock())
      {
        // Every matching entry gets the flag and its own post. For example, two entries with the
        // same four ids both change and produce two posts.
        for (int i = 0; i < PublicChatActivity.getMessages(this.parent.activity).size(); i++)
        {
          int j = ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(i)).getfCID();
          int k = this.parent.entity.getfCID();
          if ((j == k) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(i)).getTcID() == this.parent.entity.getTcID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(i)).getTmID() == this.parent.entity.getTmID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(i)).getMsgID() == this.parent.entity.getMsgID()))
          {
            if (bool)
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(i)).setSendFlag(2);
            else
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(i)).setSendFlag(1);
            if (PublicChatActivity.activeHandler != null)
              PublicChatActivity.activeHandler.sendEmptyMessage(15);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.getMessage();
    }
  }
}
