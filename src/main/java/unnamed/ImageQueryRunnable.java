/*
 * Runnable that queries the media store for external images sorted by date added. It builds one
 * ImageItem per row, holding only its file path, and posts the list to the handler in a Message's
 * obj. Rows are read from last to first, so the most recently added image comes first. If the
 * cursor is null or has no rows, an empty list is posted instead.
 */
package unnamed;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步查询手机图片
 * 
 */

public final class ImageQueryRunnable implements Runnable {
    private ResultHandler handler;
    private DiaryStore repository;

    public ImageQueryRunnable(DiaryStore repository, ResultHandler handler) {
        this.repository = repository;
        this.handler = handler;
    }

    @Override
    public final void run() {

        Cursor cursor = repository.helper.resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE }, null, null,
                MediaStore.Images.Media.DATE_ADDED);

        List<ImageItem> list;
        // moveToNext only checks that at least one row exists; moveToLast then moves to the end,
        // so the do-while visits every row down to the first.
        if (cursor != null && cursor.moveToNext()) {
            list = new ArrayList<ImageItem>();
            cursor.moveToLast();
            do {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                list.add(item);
            } while (cursor.moveToPrevious());
        } else {
            list = new ArrayList<ImageItem>();
        }
        // The cursor is closed only after all rows are read, and only when the query returned one.
        if (cursor != null) {
            cursor.close();
        }
        Message message = new Message();
        message.obj = list;
        handler.sendMessage(message);
    }
}
