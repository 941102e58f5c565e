package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.ralnevio.ui.camera.ImgNeedCropActivity;

/**
 * Runs off the UI thread: writes the cropped bitmap to path and thumbPath, then finishes the
 * screen with RESULT_OK, or tells of the failure.
 */
public final class CropSaveJob implements Runnable {
    private ImgNeedCropActivity activity;
    private Bitmap bitmap;

    public CropSaveJob(ImgNeedCropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        final boolean saved = ImgNeedCropActivity.writeBitmapAndRelease(activity, bitmap,
                ImgNeedCropActivity.getPath(activity), ImgNeedCropActivity.getThumbPath(activity));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (saved) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtil.makeText(activity, R.string.save_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
