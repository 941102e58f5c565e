/*
 * Builds the photo-album list for a picker from the device's external image store. run() queries
 * MediaStore for each image's path, bucket name and size, then walks the rows from last to first.
 * A leading entry counts every row and takes the last row's path as its cover. Each bucket name
 * gets one entry, whose cover is the first row met in that backward walk. The finished list is
 * sent as the obj of a plain Message through ListResultHandler.
 */
package unnamed;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AlbumFolderLoader implements Runnable {
    private DiaryStore loader;
    private ListResultHandler handler;

    public AlbumFolderLoader(DiaryStore store, ListResultHandler resultHandler) {
        this.loader = store;
        this.handler = resultHandler;
    }

    @Override
    public final void run() {
        MessageStore helper = this.loader.helper;
        List folders = new ArrayList();
        Map folderMap = new HashMap();
        // No selection and no sort order are passed, so the row order is whatever the provider
        // returns.
        Cursor cursor = helper.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE},
                null,
                null,
                null);
        // moveToNext() only tests for at least one row; the scan itself starts from the last row.
        if (cursor != null && cursor.moveToNext()) {
            cursor.moveToLast();
            // The cover path is read while the cursor sits on the last row.
            AlbumInfo recentFolder = new AlbumInfo("最近照片", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), (byte) 0);
            folders.add(recentFolder);
            // Every row, including the last one, raises the leading entry's count once.
            do {
                recentFolder.count++;

                String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                // The map keys on bucket display name, so two folders sharing a name are merged
                // into one entry.
                if (folderMap.keySet().contains(folderName)) {
                    ((AlbumInfo)folderMap.get(folderName)).count++;
                } else {
                    AlbumInfo folder = new AlbumInfo(folderName, cursor.getString(cursor.getColumnIndex("_data")));
                    folderMap.put(folderName, folder);
                    folders.add(folder);
                }
            } while (cursor.moveToPrevious());
        } else {
            // A null cursor or an empty result sends an empty list, never null.
            folders = new ArrayList();
        }
        if (cursor != null) {
            cursor.close();
        }
        // The list is sent even when empty, so the receiver always gets exactly one message per
        // run.
        Message msg = new Message();
        msg.obj = folders;
        this.handler.sendMessage(msg);
    }
}
