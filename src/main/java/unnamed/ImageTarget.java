package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralnevio.ui.diary.SharePlatformActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the diary's picture for the share screen and writes it to the cache folder under its
 * key, so that the shares send that file; until then, and when the write fails, the shares go
 * without a picture.
 */
public final class ImageTarget implements Target {
    private SharePlatformActivity activity;

    public ImageTarget(SharePlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        String name = SharePlatformActivity.getImageKey(activity);
        if (BitmapUtils.saveBitmap(bitmap, AppConstants.cacheDir, name)) {
            SharePlatformActivity.setImageUrl(activity, AppConstants.cacheDir + name);
        }
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
