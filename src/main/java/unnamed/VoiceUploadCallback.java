/*
 * Completes a voice resend after FileUploader returns. On a successful upload, the returned string
 * becomes the entity's content and sendToServer is called. The resulting flag is saved through
 * TeamMessageDao, then copied to each list message whose path equals the uploaded file's path,
 * with one handler post per match.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

import java.io.File;

final class VoiceUploadCallback
  implements FileUploader.UploadCallback
{
  private VoiceUploadRunnable parent;
  /**
   * The uploaded file. Its path, not the content, is the match key, because the content is
   * overwritten with the upload result.
   */
  private File file;

  VoiceUploadCallback(VoiceUploadRunnable voiceUploadRunnable, File audioFile)
  {
    this.parent = voiceUploadRunnable;
    this.file = audioFile;
  }

  @Override
  public final void onResult(boolean uploaded, String result)
  {
    Message msg = new Message();
    msg.what = 15;
    boolean sent = false;
    if (uploaded)
    {
      // Content is replaced only when the upload succeeded; a failed upload keeps the old content.
      this.parent.parent.entity.setContent(result);
      try
      {
        sent = PublicChatActivity.sendToServer(this.parent.parent.activity, this.parent.parent.entity);
      }
      catch (Exception e)
      {
        e.getMessage();
      }
    }
    // A failed upload or an exception from sending leaves sent false, giving flag 1; the entity
    // is saved either way.
    this.parent.parent.entity.setSendFlag(sent ? 2 : 1);
    TeamMessageDao.saveTeamMessage(this.parent.parent.entity, PublicChatActivity.getFcid(this.parent.parent.activity), PublicChatActivity.getActivity(this.parent.parent.activity));
    synchronized (PublicChatActivity.getLock())
    {
      for (int i = 0; ; i++)
      {
        int j = PublicChatActivity.getMessages(this.parent.parent.activity).size();
        if (i >= j)
          break;
        // Entries with an empty path are skipped. For example, two entries at the uploaded file's
        // path both get the flag, and each produces its own handler post.
        if (!TextUtils.isEmpty(((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).getPath()))
        {
          String str = ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).getPath();
          String path = this.file.getPath();
          if (str.equals(path))
          {
            if (sent)
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).setSendFlag(2);
            else
              ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).setSendFlag(1);
            if (PublicChatActivity.activeHandler != null)
              PublicChatActivity.activeHandler.sendMessage(Message.obtain(msg));
          }
        }
      }
    }
  }
}
