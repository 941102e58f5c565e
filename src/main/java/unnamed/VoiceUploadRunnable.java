package unnamed;

import java.io.File;
import java.util.UUID;

/**
 * Uploads a voice file again from the pool thread; the result is handled in VoiceUploadCallback.
 */
final class VoiceUploadRunnable
  implements Runnable
{
  final VoiceMenuClickListener parent;

  VoiceUploadRunnable(VoiceMenuClickListener paramVoiceMenuClickListener)
  {
    this.parent = paramVoiceMenuClickListener;
  }

  @Override
  public final void run()
  {
    // A fresh random UUID is used as the upload name on each attempt.
    String str = UUID.randomUUID().toString();
    FileUploader localFileUploader = new FileUploader();
    File localFile = new File(this.parent.entity.getPath());
    localFileUploader.upload(localFile, str, 162, new VoiceUploadCallback(this, localFile));
  }
}
