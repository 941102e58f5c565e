package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.camera.ImgNoCropActivity;

/**
 * Tells that there is no picture to save.
 */
public final class ShowNoPicRunnable implements Runnable {
    private ImgNoCropActivity activity;

    public ShowNoPicRunnable(ImgNoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.makeText(activity, R.string.camera_nopic_warning, Toast.LENGTH_SHORT).show();
    }
}
