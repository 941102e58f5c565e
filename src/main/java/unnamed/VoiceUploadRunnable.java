/*
 * Uploads the voice file at the entity's path under a fresh random UUID name, with 162 as
 * FileUploader's third argument. The same File is handed to VoiceUploadCallback, so the result can
 * be matched by path.
 */
package unnamed;

import java.io.File;
import java.util.UUID;

final class VoiceUploadRunnable
  implements Runnable
{
  final VoiceMenuClickListener parent;

  VoiceUploadRunnable(VoiceMenuClickListener voiceMenuClickListener)
  {
    this.parent = voiceMenuClickListener;
  }

  @Override
  public final void run()
  {
    String str = UUID.randomUUID().toString();
    FileUploader fileUploader = new FileUploader();
    File file = new File(this.parent.entity.getPath());
    fileUploader.upload(file, str, 162, new VoiceUploadCallback(this, file));
  }
}
