/*
 * Completes a file upload. sendToServer is called only after a successful upload, and the entity
 * gets flag 2 when sent and 1 otherwise. The entity is saved through TeamMessageDao whatever the
 * outcome. Each list message whose content equals the upload name then gets the same flag, and one
 * handler post is made per match.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

final class FileUploadCallback
  implements FileUploader.UploadCallback
{
  private FileUploadRunnable parent;

  FileUploadCallback(FileUploadRunnable uploadRunnable)
  {
    this.parent = uploadRunnable;
  }

  @Override
  public final void onResult(boolean success, String uploadName)
  {
    Message message = new Message();
    // A template message; each post uses its own copy from Message.obtain, since one Message
    // instance can be queued only once.
    message.what = 15;
    boolean sent = false;
    if (success)
      sent = PublicChatActivity.sendToServer(this.parent.activity, this.parent.entity);
    this.parent.entity.setSendFlag(sent ? 2 : 1);
    TeamMessageDao.saveTeamMessage(this.parent.entity, PublicChatActivity.getFcid(this.parent.activity), PublicChatActivity.getActivity(this.parent.activity));
    synchronized (PublicChatActivity.getLock())
    {
      for (int j = 0; ; j++)
      {
        int messageCount = PublicChatActivity.getMessages(this.parent.activity).size();
        if (j >= messageCount)
          break;
        if (!TextUtils.isEmpty(((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).getContent()))
        {
          String messageContent = ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).getContent();
          // Entries are matched by content against the upload name, and entries with empty content
          // are skipped. For example, two entries whose content equals uploadName both get flag 2
          // after a successful send, producing two posts.
          if (messageContent.equals(uploadName))
          {
            if (sent)
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).setSendFlag(2);
            else
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).setSendFlag(1);
            if (PublicChatActivity.activeHandler != null)
              PublicChatActivity.activeHandler.sendMessage(Message.obtain(message));
          }
        }
      }
    }
  }
}
