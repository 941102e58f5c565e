/*
 * Does two jobs. As a PhotoSelectListener it takes a new photo list, marks as checked each photo
 * found in the activity's selection, passes the list to the grid adapter's replaceItems and
 * scrolls the grid to the top. Its static helpers query for, and insert, a row in
 * DiaryCommentUris.uri09 keyed by diary id, comment id and type.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

public final class PhotoSelectionListener implements PhotoSelectorActivity.PhotoSelectListener {

	private PhotoSelectorActivity activity;

	@Override
	public final void onPhotosChanged(List<ImageItem> paths) {
		for (ImageItem path : paths) {
			// Matching uses ImageItem.equals through contains. Items not in the selection keep the
			// checked value they arrived with.
			if (PhotoSelectorActivity.getSelectedPhotos(this.activity).contains(path)) {
				path.setChecked(true);
			}
		}
		PhotoSelectorActivity.getGridAdapter(this.activity).replaceItems(paths);
		PhotoSelectorActivity.getGridView(this.activity).smoothScrollToPosition(0);
	}

	public PhotoSelectionListener(PhotoSelectorActivity photoSelectorActivity) {
		this.activity = photoSelectorActivity;
	}

	public static boolean isRecorded(Activity activity, int diaryId,
			int commentId, int type) {
		boolean have = true;

		String where = "field3= " + commentId + " and field2=" + type
				+ " and field1=" + diaryId;
		Cursor cur = activity.getContentResolver().query(
				DiaryCommentUris.uri09, null, where, null, null);
		// A null cursor counts the same as no matching rows, and the method returns false. Any
		// cursor that was returned is closed before the method returns.
		if (cur == null || cur.getCount() == 0) {
			have = false;
		}
		if (cur != null) {
			cur.close();
		}
		return have;
	}

	public static boolean addRecord(Activity activity, int diaryId,
			int commentId, int type) {
		try {
			ContentValues value = new ContentValues();
			value.put("field2", type);
			value.put("field3", commentId);
			value.put("field4", AppConstants.tabCount);
			value.put("field1", diaryId);
			activity.getContentResolver()
					.insert(DiaryCommentUris.uri09,
							value);
			// True means only that insert threw no exception; the Uri that insert returns is not
			// checked.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public PhotoSelectionListener() {
	}
}
