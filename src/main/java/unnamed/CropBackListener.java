package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.ImgNeedCropActivity;

/**
 * Leaves the crop screen without saving.
 */
public final class CropBackListener implements View.OnClickListener {
    private ImgNeedCropActivity activity;

    public CropBackListener(ImgNeedCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
