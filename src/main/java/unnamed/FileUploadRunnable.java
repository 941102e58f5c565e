/*
 * Uploads one file under a given name on a background thread. It calls FileUploader with the fixed
 * argument 163 and a FileUploadCallback that finishes sending the entity.
 */
package unnamed;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

import java.io.File;

public final class FileUploadRunnable
  implements Runnable
{
  /**
   * Package-visible so that FileUploadCallback can reach the activity and the entity.
   */
  final PublicChatActivity activity;
  private File file;
  final TeamMsgEntity entity;
  private String content;

  public FileUploadRunnable(PublicChatActivity chatActivity, File uploadFile, String uploadName, TeamMsgEntity msgEntity)
  {
    this.activity = chatActivity;
    this.file = uploadFile;
    this.content = uploadName;
    this.entity = msgEntity;
  }

  @Override
  public final void run()
  {
    new FileUploader().upload(this.file, this.content, 163, new FileUploadCallback(this));
  }
}
