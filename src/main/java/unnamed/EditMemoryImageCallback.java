/*
 * Picasso load callback for EditMemoryActivity. Once the photo view shows the loaded image, it
 * saves that bitmap to the cache directory under a new random UUID name. The name is set on the
 * activity first, and the save reads it back from there. Load errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ralnevio.ui.msg.EditMemoryActivity;
import com.squareup.picasso.Callback;

import java.util.UUID;

public final class EditMemoryImageCallback implements Callback {

		private EditMemoryActivity activity;

		public EditMemoryImageCallback(EditMemoryActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onSuccess() {
			String picUrl=UUID.randomUUID().toString();
			EditMemoryActivity.setPicUrl(activity, picUrl);
			// The cast requires the view's drawable to be a BitmapDrawable; any other drawable
			// type throws ClassCastException.
			BitmapDrawable bd = (BitmapDrawable) EditMemoryActivity.getPhotoView(activity)
					.getDrawable();
			Bitmap bm = bd.getBitmap();
			BitmapUtils.saveBitmapChecked(bm,
					AppConstants.cacheDir,EditMemoryActivity.getPicUrl(activity));

		}

		@Override
		public final void onError() {
		}
	}
