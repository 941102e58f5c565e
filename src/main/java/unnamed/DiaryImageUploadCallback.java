/*
 * Handles the result of uploading one diary image. On failure it posts a message carrying the
 * diary ID to the shared handler; on success it stores the uploaded name as the diary's thumb and
 * picture URL, caches the local image under that name and starts the publish task again. If the
 * success path throws, it posts the diary wrapped in a DiaryAndCommentMode with an empty comment
 * list.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.diary.EditShareDiaryActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class DiaryImageUploadCallback
  implements FileUploader.UploadCallback
{
  private Uri imageUri;
  private EditShareDiaryActivity.PublishDiaryTask holder;

  public DiaryImageUploadCallback(EditShareDiaryActivity.PublishDiaryTask task, Uri uri)
  {
    this.holder = task;
    this.imageUri = uri;
  }

  @Override
  public final void onResult(boolean success, String fileName)
  {
    if (!success)
    {
      Message message = new Message();
      message.what = 224;
      message.obj = this.holder.publishParams.mode.getC_Diary_ID();
      // The handler is static and may be null, in which case no message is sent.
      if (EditShareDiaryActivity.sharedHandler != null)
        EditShareDiaryActivity.sharedHandler.sendMessage(message);
      return;
    }
    try
    {
      ArrayList segments = new ArrayList();
      segments.add(fileName);
      // The picture URL field holds the single name run through LengthPrefixCodec.joinSegments,
      // while the thumb URL keeps the raw name.
      String picUrl = LengthPrefixCodec.joinSegments(segments);
      this.holder.publishParams.mode.setC_Diary_ThumbURL(fileName);
      this.holder.publishParams.mode.setC_Diary_DiaryPicURL(picUrl);
      // The cached copy is written to cacheDir plus the uploaded name, the same name now stored in
      // the diary.
      ChanceApplication.getAccountInfo().saveImage(this.imageUri.getEncodedPath(), AppConstants.cacheDir + fileName);
      EditShareDiaryActivity.PublishDiaryTask.start(this.holder, this.holder.publishParams);
    }
    catch (Exception e)
    {
      e.getMessage();
      List diaries = new ArrayList();
      DiaryAndCommentMode diaryAndComments = new DiaryAndCommentMode();
      ArrayList<DiaryCommentMode> comments = new ArrayList<DiaryCommentMode>();
      diaries.add(this.holder.publishParams.mode);
      diaryAndComments.setDiary(this.holder.publishParams.mode);
      diaryAndComments.setDiaryCommentModes(comments);
      Message message = new Message();
      message.what = 214;
      message.arg1 = AppConstants.modeOne;
      message.obj = diaryAndComments;
      if (EditShareDiaryActivity.sharedHandler != null)
        EditShareDiaryActivity.sharedHandler.sendMessage(message);
    }
  }

  public DiaryImageUploadCallback()
  {
  }
}
