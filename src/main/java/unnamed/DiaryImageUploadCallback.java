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

  public DiaryImageUploadCallback(EditShareDiaryActivity.PublishDiaryTask paramPublishDiaryTask, Uri paramUri)
  {
    this.holder = paramPublishDiaryTask;
    this.imageUri = paramUri;
  }

  /**
   * On failure, sends what=224 with the diary ID and stops. On success, the uploaded name becomes
   * the thumbnail URL and, joined as a single segment, the picture URL. The image is then cached
   * under that name and publishing resumes. Any exception instead sends what=214 with the diary
   * and an empty comment list.
   */
  @Override
  public final void onResult(boolean paramBoolean, String paramString)
  {
    if (!paramBoolean)
    {
      Message localMessage2 = new Message();
      localMessage2.what = 224;
      localMessage2.obj = this.holder.publishParams.mode.getC_Diary_ID();
      // With no shared handler set, the message is dropped.
      if (EditShareDiaryActivity.sharedHandler != null)
        EditShareDiaryActivity.sharedHandler.sendMessage(localMessage2);
      return;
    }
    try
    {
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(paramString);
      String str = LengthPrefixCodec.joinSegments(localArrayList);
      this.holder.publishParams.mode.setC_Diary_ThumbURL(paramString);
      this.holder.publishParams.mode.setC_Diary_DiaryPicURL(str);
      ChanceApplication.getAccountInfo().saveImage(this.imageUri.getEncodedPath(), AppConstants.cacheDir + paramString);
      EditShareDiaryActivity.PublishDiaryTask.start(this.holder, this.holder.publishParams);
    }
    catch (Exception localException)
    {
      localException.getMessage();
      List localList = new ArrayList();
      DiaryAndCommentMode localDiaryAndCommentMode = new DiaryAndCommentMode();
      ArrayList<DiaryCommentMode> localArrayList = new ArrayList<DiaryCommentMode>();
      localList.add(this.holder.publishParams.mode);
      localDiaryAndCommentMode.setDiary(this.holder.publishParams.mode);
      localDiaryAndCommentMode.setDiaryCommentModes(localArrayList);
      Message localMessage1 = new Message();
      localMessage1.what = 214;
      localMessage1.arg1 = AppConstants.modeOne;
      localMessage1.obj = localDiaryAndCommentMode;
      if (EditShareDiaryActivity.sharedHandler != null)
        EditShareDiaryActivity.sharedHandler.sendMessage(localMessage1);
    }
  }

  public DiaryImageUploadCallback()
  {
  }
}
