package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.ImgNoCropActivity;

/**
 * Saves the shown picture.
 */
public final class NoCropSubmitListener implements View.OnClickListener {
    private ImgNoCropActivity activity;

    public NoCropSubmitListener(ImgNoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImgNoCropActivity.saveImage(activity);
    }
}
