package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.ralnevio.ui.camera.ImgNoCropActivity;

/**
 * Runs off the UI thread: writes the shown picture to path and thumbPath, then finishes the screen
 * with RESULT_OK, or tells of the failure.
 */
public final class NoCropSaveJob implements Runnable {
    private ImgNoCropActivity activity;

    public NoCropSaveJob(ImgNoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final boolean saved = BitmapUtils.saveBitmap(ImgNoCropActivity.getBitmap(activity),
                ImgNoCropActivity.getPath(activity), ImgNoCropActivity.getThumbPath(activity));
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
