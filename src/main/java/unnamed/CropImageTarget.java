/*
 * Picasso target that puts a successfully loaded bitmap into the crop activity's image view.
 * Failure and preparation callbacks do nothing, so the view keeps whatever it showed before.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralnevio.ui.cropper.CropActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class CropImageTarget implements Target {
    private CropActivity mainActivity;

    public CropImageTarget(CropActivity cropActivity) {
        mainActivity = cropActivity;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        mainActivity.mCropimageview.setImageBitmap(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
