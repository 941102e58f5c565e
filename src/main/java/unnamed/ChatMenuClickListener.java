package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

import java.util.concurrent.Executors;

/**
 * Handles the long-press menu of a text chat message: position 0 deletes it, 1 copies its text and
 * 2 sends it again in the background.
 */
public final class ChatMenuClickListener
  implements AdapterView.OnItemClickListener
{
  final PublicChatActivity activity;
  final TeamMsgEntity entity;

  public ChatMenuClickListener(PublicChatActivity paramPublicChatActivity, TeamMsgEntity paramTeamMsgEntity)
  {
    this.activity = paramPublicChatActivity;
    this.entity = paramTeamMsgEntity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Deletes the stored message first, then removes the in-memory copy and refreshes the
    // latest-message notice.
    if (paramInt == 0)
    {
      PublicChatActivity.deleteMessage(this.activity, this.entity);
      // The message list is shared with the background send and playback tasks, so it is only read
      // or changed while holding this lock.
      synchronized (PublicChatActivity.getLock())
      {
        // The size is read again on every pass because removing an entry shrinks the list.
        for (int m = 0; ; m++)
        {
          int n = PublicChatActivity.getMessages(this.activity).size();
          if (m >= n)
            break;
          // An entry counts as the same message only when all four ids match, since the list may
          // hold a different object for it.
          if ((((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getfCID() == this.entity.getfCID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getTcID() == this.entity.getTcID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getTmID() == this.entity.getTmID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(m)).getMsgID() == this.entity.getMsgID()))
            PublicChatActivity.getMessages(this.activity).remove(m--);
        }
      }
      // The same code 15 is sent after every list or status change in these files.
      if (PublicChatActivity.activeHandler != null)
        PublicChatActivity.activeHandler.obtainMessage(15).sendToTarget();
      TeamMsgEntity localTeamMsgEntity = null;
      synchronized (PublicChatActivity.getLock())
      {
        // The newest remaining entry is at size - 1; with 5 entries that is index 4. An empty list
        // leaves it null and the notice is not refreshed.
        if (PublicChatActivity.getMessages(this.activity).size() > 0)
        {
          try
          {
            localTeamMsgEntity = (TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(-1 + PublicChatActivity.getMessages(this.activity).size());
          }
          catch (Exception localException)
          {
            // An exception here returns before the notice refresh and the dialog dismissal below.
            return;
          }
        }
      }
      PublicChatActivity localActivity = PublicChatActivity.getActivity(this.activity);
      int k = PublicChatActivity.getFcid(this.activity);
      if (localTeamMsgEntity != null)
        NoticeStore.refreshNotice(localActivity, localTeamMsgEntity, k);
    }
    else if (paramInt == 1)
    {
      ClipData localClipData = ClipData.newPlainText("text", this.entity.getContent());
      PublicChatActivity.getClipboard(this.activity).setPrimaryClip(localClipData);
    }
    else if (paramInt == 2)
    {
      // The shared cached pool is created on first use and reused afterwards.
      ExecutorHolder localExecutorHolder = ExecutorHolder.getInstance();
      ResendRunnable2 localResendRunnable2 = new ResendRunnable2(this);
      if (localExecutorHolder.executorService == null)
        localExecutorHolder.executorService = Executors.newCachedThreadPool();
      localExecutorHolder.executorService.execute(localResendRunnable2);
    }
    // Reached by every branch, including positions other than 0 to 2.
    PublicChatActivity.getProgressDialog(this.activity).dismiss();
  }
}
