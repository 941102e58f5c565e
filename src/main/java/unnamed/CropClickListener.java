package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.CropImageActivity;

/**
 * Hands the click to CropImageActivity.startSave for the activity it holds.
 */
public final class CropClickListener implements View.OnClickListener {
    private CropImageActivity cropActivity;

    public CropClickListener(CropImageActivity activity) {
        this.cropActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        CropImageActivity.startSave(this.cropActivity);
    }
}
