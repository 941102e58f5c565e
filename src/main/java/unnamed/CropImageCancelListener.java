/*
 * Click listener that cancels cropping: the activity reports result 0, Activity.RESULT_CANCELED,
 * and then finishes.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.CropImageActivity;

public final class CropImageCancelListener implements View.OnClickListener {
	private CropImageActivity activity;

	public CropImageCancelListener(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.setResult(0);
		activity.finish();
	}
}
