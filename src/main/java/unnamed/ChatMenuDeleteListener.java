/*
 * Handles a two-item menu for a message whose content is a file path. Position 0 deletes the
 * message and its file, removes every list entry with the same four ids, posts code 15, and
 * refreshes the notice with the newest remaining message. Position 1 posts a message with what 9
 * to the active handler. The progress dialog is dismissed for any position.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

import java.io.File;

public final class ChatMenuDeleteListener
  implements AdapterView.OnItemClickListener
{
  private PublicChatActivity activity;
  private TeamMsgEntity entity;

  public ChatMenuDeleteListener(PublicChatActivity chatActivity, TeamMsgEntity message)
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
      // The content is used as a local file path, and that file is removed only if it exists.
      String str = this.entity.getContent();
      File file = new File(str);
      if (file.exists())
        file.delete();
      synchronized (PublicChatActivity.getLock())
      {
        for (int k = 0; ; k++)
        {
          int count = PublicChatActivity.getMessages(this.activity).size();
          if (k >= count)
            break;
          // Uses the same four-id match as the other menu listeners. Using remove(k--) re-checks
          // the slot that the removal shifted down.
          if ((((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getfCID() == this.entity.getfCID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getTcID() == this.entity.getTcID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getTmID() == this.entity.getTmID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getMsgID() == this.entity.getMsgID()))
            PublicChatActivity.getMessages(this.activity).remove(k--);
        }
      }
      if (PublicChatActivity.activeHandler != null)
        PublicChatActivity.activeHandler.obtainMessage(15).sendToTarget();
      TeamMsgEntity latest = null;
      synchronized (PublicChatActivity.getLock())
      {
        // The size check and the get run under one lock hold. An empty list leaves latest null, so
        // no notice is refreshed.
        if (PublicChatActivity.getMessages(this.activity).size() > 0)
          latest = (TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(-1 + PublicChatActivity.getMessages(this.activity).size());
      }
      PublicChatActivity noticeActivity = PublicChatActivity.getActivity(this.activity);
      int fcid = PublicChatActivity.getFcid(this.activity);
      if (latest != null)
        NoticeStore.refreshNotice(noticeActivity, latest, fcid);
    }
    else if (position == 1)
    {
      Message msg = new Message();
      // arg1 is 1 here, because this branch runs only for position 1.
      msg.arg1 = position;
      msg.what = 9;
      if (PublicChatActivity.activeHandler != null)
      {
        PublicChatActivity.activeHandler.sendMessage(msg);
      }
    }
    // Reached for every position, including ones outside 0 and 1, which do nothing else.
    PublicChatActivity.getProgressDialog(this.activity).dismiss();
  }
}
