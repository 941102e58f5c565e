/*
 * Handler that takes the list carried in an incoming message's obj and passes it on to the
 * PhotoSelectorBridge through onPhotosSelected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 异步查询手机图片Handler
 * 
 */

public final class ListResultHandler extends Handler {

    private PhotoSelectorBridge callback;
    private DiaryStore repository;

    public ListResultHandler(DiaryStore store, PhotoSelectorBridge callback) {
        super();
        repository = store;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        // Unchecked cast: senders must put a List<AlbumInfo> in obj, as AlbumFolderLoader posts.
        List<AlbumInfo> items = (List<AlbumInfo>) msg.obj;
        // Runs on the thread whose looper this handler was created on, so the callback gets the
        // list on that thread.
        callback.onPhotosSelected(items);
    }
}
