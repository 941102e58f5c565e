package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

/**
 * Passes every message's obj to the callback as the loaded photo list, whatever its what code. It
 * runs on the thread of this handler's looper. obj must be a List.
 */
public final class ResultHandler
  extends Handler
{
  private DiaryStore store;
  private PhotoSelectorActivity.PhotoListCallback callback;
  
  public ResultHandler(DiaryStore paramDiaryStore, PhotoSelectorActivity.PhotoListCallback paramPhotoListCallback)
  {
    this.store = paramDiaryStore;
    this.callback = paramPhotoListCallback;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.callback.onPhotosLoaded((List)paramMessage.obj);
  }
}
