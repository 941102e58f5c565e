package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import android.widget.Toast;
import com.ralnevio.ui.filter.GpuImageFilterActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the decoded picture for the filter screen: keeps it as the source bitmap and shows it
 * in the filter view; a failed load tells so.
 */
public final class PreviewTarget implements Target {
    private GpuImageFilterActivity activity;

    public PreviewTarget(GpuImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        GpuImageFilterActivity.setSourceBitmap(activity, bitmap);
        GpuImageFilterActivity.getGpuImageView(activity).setImage(bitmap);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        CustomToast.makeToast(activity, R.string.crop_image_load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
