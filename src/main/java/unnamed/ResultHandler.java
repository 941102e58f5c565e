/*
 * Hands each message's obj, as a List, to the photo list callback on the thread that owns this
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

public final class ResultHandler
  extends Handler
{
  private DiaryStore store;
  private PhotoSelectorActivity.PhotoListCallback callback;
  
  public ResultHandler(DiaryStore diaryStore, PhotoSelectorActivity.PhotoListCallback photoListCallback)
  {
    this.store = diaryStore;
    this.callback = photoListCallback;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    // msg.what is not checked, so every message is treated as a loaded photo list.
    this.callback.onPhotosLoaded((List)msg.obj);
  }
}
