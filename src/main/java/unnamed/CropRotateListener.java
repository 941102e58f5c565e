package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.ImgNeedCropActivity;

/**
 * Turns the picture a quarter turn clockwise.
 */
public final class CropRotateListener implements View.OnClickListener {
    private ImgNeedCropActivity activity;

    public CropRotateListener(ImgNeedCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cropImageView.rotateImage(90);
    }
}
