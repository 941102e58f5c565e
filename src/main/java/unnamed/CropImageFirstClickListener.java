/*
 * Click listener that switches the given CropImageActivity to square cropping through its static
 * setSquareCrop helper.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.CropImageActivity;

public final class CropImageFirstClickListener implements View.OnClickListener {
	private CropImageActivity activity;

	public CropImageFirstClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		CropImageActivity.setSquareCrop(activity);
	}
}
