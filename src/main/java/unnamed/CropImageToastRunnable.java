/*
 * Shows a short toast with the io_notice string for the crop-image activity when run, so the toast
 * can be posted to a handler or a UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.camera.CropImageActivity;

public final class CropImageToastRunnable implements Runnable{
    private CropImageActivity activity;

    public  CropImageToastRunnable(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.makeToast(CropImageActivity.getInstance(this.activity), R.string.io_notice, Toast.LENGTH_SHORT).show();
    }

}
