/*
 * Click listener that switches the given CropImageActivity to rectangular cropping through its
 * static setRectCrop helper.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.CropImageActivity;

public final class CropImageSecondClickListener implements View.OnClickListener {
	private CropImageActivity activity;

	public CropImageSecondClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		CropImageActivity.setRectCrop(activity);
	}
}
