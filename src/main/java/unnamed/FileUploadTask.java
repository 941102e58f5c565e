/*
 * Runnable that, when run, uploads the file into the given folder with a new FileUploader and
 * hands itself to a MessageSendCallback. The file, message entity, activity and url are
 * package-visible final fields, so code in the same package can read them from the task.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;

public final class FileUploadTask
    implements Runnable {
  private String path;
  final File file;
  final MessageEntity entity;
  final SingleChatActivity activity;
  final String url;

  public FileUploadTask(final SingleChatActivity activity, final File file, final String folder, final MessageEntity entity, final String url)
  {
    this.activity = activity;
    this.file = file;
    path = folder;
    this.entity = entity;
    this.url = url;
  }

  @Override
  public final void run()
  {
    new StringBuilder("uri:").append(file);

    FileUploader uploader = new FileUploader();
    uploader.upload(file,
        path,
        163,
        new MessageSendCallback(this)
    );
  }
}
