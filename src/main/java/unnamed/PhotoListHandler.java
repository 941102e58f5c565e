/*
 * Delivers a loaded photo list to PhotoSelectorActivity's callback. Each message's obj is cast to
 * List and passed to onPhotosLoaded on the thread whose looper the handler uses.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

public final class PhotoListHandler extends Handler {
    private DiaryStore loader;
    private PhotoSelectorActivity.PhotoListCallback listener;

    public PhotoListHandler(DiaryStore photoLoader, PhotoSelectorActivity.PhotoListCallback photoListCallback) {
        this.loader = photoLoader;
        this.listener = photoListCallback;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.listener.onPhotosLoaded((List) msg.obj);
    }
}
