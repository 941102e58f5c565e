/*
 * Handles a three-item menu for a chat message. Position 0 deletes it, position 1 copies its
 * content to the clipboard as plain text, and position 2 resends it on a shared thread pool.
 * Deleting calls the activity's delete, removes every matching entry from the shared list under
 * the lock, and posts code 15 to the active handler. It then refreshes the notice with the newest
 * remaining message. The progress dialog is dismissed at the end of every path except the early
 * return.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

import java.util.concurrent.Executors;

public final class ChatMenuClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Package-visible so that ResendRunnable2 can reach the activity and the message through its
   * parent reference.
   */
  final PublicChatActivity activity;
  final TeamMsgEntity entity;

  public ChatMenuClickListener(PublicChatActivity chatActivity, TeamMsgEntity message)
  {
    this.activity = chatActivity;
    this.entity = message;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (position == 0)
    {
      PublicChatActivity.deleteMessage(this.activity, this.entity);
      synchronized (PublicChatActivity.getLock())
      {
        for (int m = 0; ; m++)
        {
          int count = PublicChatActivity.getMessages(this.activity).size();
          if (m >= count)
            break;
          // An entry matches only when all four of fCID, TcID, TmID and MsgID are equal. Using
          // remove(m--) steps back so the element shifted into slot m is checked too. For example,
          // copies at 3 and 4 are both removed.
          if ((((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getfCID() == this.entity.getfCID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getTcID() == this.entity.getTcID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getTmID() == this.entity.getTmID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getMsgID() == this.entity.getMsgID()))
            PublicChatActivity.getMessages(this.activity).remove(m--);
        }
      }
      if (PublicChatActivity.activeHandler != null)
        PublicChatActivity.activeHandler.obtainMessage(15).sendToTarget();
      // The newest message is the last list element. If the list is empty, latest stays null and
      // the notice is not refreshed.
      TeamMsgEntity latest = null;
      synchronized (PublicChatActivity.getLock())
      {
        if (PublicChatActivity.getMessages(this.activity).size() > 0)
        {
          try
          {
            latest = (TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(-1 + PublicChatActivity.getMessages(this.activity).size());
          }
          catch (Exception e)
          {
            // This return also skips the notice refresh and the dialog dismissal at the end.
            return;
          }
        }
      }
      PublicChatActivity noticeActivity = PublicChatActivity.getActivity(this.activity);
      int fcid = PublicChatActivity.getFcid(this.activity);
      if (latest != null)
        NoticeStore.refreshNotice(noticeActivity, latest, fcid);
    }
    else if (position == 1)
    {
      ClipData clip = ClipData.newPlainText("text", this.entity.getContent());
      PublicChatActivity.getClipboard(this.activity).setPrimaryClip(clip);
    }
    else if (position == 2)
    {
      ExecutorHolder executorHolder = ExecutorHolder.getInstance();
      ResendRunnable2 resendTask = new ResendRunnable2(this);
      // The shared executor is created on first use and kept in the holder for later tasks.
      if (executorHolder.executorService == null)
        executorHolder.executorService = Executors.newCachedThreadPool();
      executorHolder.executorService.execute(resendTask);
    }
    PublicChatActivity.getProgressDialog(this.activity).dismiss();
  }
}
