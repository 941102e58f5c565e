/*
 * Job that queries MediaStore for the images in one bucket, ordered by date added, and sends their
 * file paths to the handler as a List of ImageItem in message.obj. When the query returns null or
 * finds no rows, an empty list is sent, so the handler still gets a message in those cases.
 */
package unnamed;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class ImageFolderLoader implements Runnable {

	private DiaryStore provider;
	private PhotoListHandler handler;
	private String bucketName;

	public ImageFolderLoader(DiaryStore myProvider,
			String myBucketName, PhotoListHandler myHandler) {
		provider = myProvider;
		bucketName = myBucketName;
		handler = myHandler;
	}

	@Override
	public void run() {
		MessageStore helper = provider.helper;
		Cursor cursor = helper.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{"bucket_display_name", "_data", "date_added", "_size"}, "bucket_display_name = ?",
				new String[]{bucketName}, "date_added");
		List<ImageItem> pList;
		// moveToNext confirms at least one row exists before the jump to the last row. For
		// example, rows dated 1, 2 and 3 come out as 3, 2, 1.
		if (cursor != null && cursor.moveToNext()) {
			pList = new ArrayList<ImageItem>();
			// newest first: walk the cursor backwards from the last row
			cursor.moveToLast();
			do {
				ImageItem item = new ImageItem();
				item.path = cursor.getString(cursor.getColumnIndex("_data"));
				pList.add(item);
			} while (cursor.moveToPrevious());
		} else {
			pList = new ArrayList<ImageItem>();
		}
		if (cursor != null) {
			cursor.close();
		}
		Message message = new Message();
		message.obj = pList;
		handler.sendMessage(message);
	}
}
