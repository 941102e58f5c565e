package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.ImgNoCropActivity;

/**
 * Leaves the picture screen without saving.
 */
public final class NoCropBackListener implements View.OnClickListener {
    private ImgNoCropActivity activity;

    public NoCropBackListener(ImgNoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
