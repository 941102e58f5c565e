/*
 * Picasso target that saves a loaded bitmap to the app's DCIM directory under a name taken from
 * the current time in milliseconds plus ".jpg". On success it broadcasts a media scan for the file
 * so the system media library picks it up, and shows a toast with the path. On failure it shows an
 * error toast. The failed-load and prepare callbacks do nothing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.ralnevio.ui.camera.BaseImagePagerActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public final class SaveImageTarget implements Target {

    private BaseImagePagerActivity activity;
    
    public SaveImageTarget(BaseImagePagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        String filename = System.currentTimeMillis() + ".jpg";
        boolean isSuccess = BitmapUtils.saveBitmap(bitmap, AppConstants.dcimDir, filename);
        if (isSuccess) {
            String imgPath = AppConstants.dcimDir + filename;
            // The scan intent needs a file URI built from the same path that was just saved.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(imgPath));
            intent.setData(uri);
            this.activity.sendBroadcast(intent); // 系统媒体库添加保存的图片
            // The saved-message text is followed by the path in double quotes.
            String msg = this.activity.getResources().getString(R.string.pic_has_save) + "\"" + imgPath + "\"";
            Toast toast = CustomToast.makeToast(this.activity, msg, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast toast = CustomToast.makeToast(this.activity, // 图片保存失败
                    this.activity.getResources().getString(R.string.pic_can_not_save)
                    , Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        
    }

}
