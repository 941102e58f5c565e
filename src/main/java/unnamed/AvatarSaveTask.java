/*
 * Runnable that saves a cropped avatar bitmap under a key and then closes the crop activity. The
 * key is the activity's source path, or a random UUID when that path is null or empty. On success,
 * the key goes back as the "key" extra with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.ralnevio.ui.camera.AvatarCropActivity;

import java.util.UUID;

public final class AvatarSaveTask implements Runnable {

    private Bitmap bitmap;
    private AvatarCropActivity activity;

    public AvatarSaveTask(AvatarCropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        String key = AvatarCropActivity.getSrcPath(activity);

        if (key == null || key.equals("")) {
            key = UUID.randomUUID().toString();
        }

        boolean saved = AvatarCropActivity.saveCropped(activity, bitmap, key);
        if (saved) {
            Intent intent = new Intent();
            intent.putExtra("key", key);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            CustomToast.makeToast(AvatarCropActivity.getInstance(activity), R.string.avatar_crop_saved_error, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
