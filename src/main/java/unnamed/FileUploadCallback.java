package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Receives the file upload result, sends the message and records flag 2 on success or 1 on
 * failure.
 */
final class FileUploadCallback
  implements FileUploader.UploadCallback
{
  private FileUploadRunnable parent;

  FileUploadCallback(FileUploadRunnable paramFileUploadRunnable)
  {
    this.parent = paramFileUploadRunnable;
  }

  @Override
  public final void onResult(boolean paramBoolean, String paramString)
  {
    Message localMessage = new Message();
    localMessage.what = 15;
    boolean bool = false;
    if (paramBoolean)
      bool = PublicChatActivity.sendToServer(this.parent.activity, this.parent.entity);
    this.parent.entity.setSendFlag(bool ? 2 : 1);
    // The entity is saved whether sending succeeded or not.
    TeamMessageDao.saveTeamMessage(this.parent.entity, PublicChatActivity.getFcid(this.parent.activity), PublicChatActivity.getActivity(this.parent.activity));
    synchronized (PublicChatActivity.getLock())
    {
      for (int j = 0; ; j++)
      {
        int k = PublicChatActivity.getMessages(this.parent.activity).size();
        if (j >= k)
          break;
        // List entries are matched by content equal to the upload result; entries with empty
        // content are skipped.
        if (!TextUtils.isEmpty(((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).getContent()))
        {
          String str = ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).getContent();
          if (str.equals(paramString))
          {
            if (bool)
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).setSendFlag(2);
            else
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.activity).get(j)).setSendFlag(1);
            if (PublicChatActivity.activeHandler != null)
              PublicChatActivity.activeHandler.sendMessage(Message.obtain(localMessage));
          }
        }
      }
    }
  }
}
