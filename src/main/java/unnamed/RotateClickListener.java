/*
 * Each click turns the crop view's image by another 90 degrees, reached through
 * CropImageActivity's static accessor.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.CropImageActivity;

public final class RotateClickListener implements View.OnClickListener {
    private CropImageActivity activity;

    public RotateClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CropImageActivity.getCropView(activity).rotateImage(90);
    }
}
