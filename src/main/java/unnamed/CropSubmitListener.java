package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.ImgNeedCropActivity;

/**
 * Saves the cropped part of the picture.
 */
public final class CropSubmitListener implements View.OnClickListener {
    private ImgNeedCropActivity activity;

    public CropSubmitListener(ImgNeedCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImgNeedCropActivity.saveCroppedImage(activity);
    }
}
