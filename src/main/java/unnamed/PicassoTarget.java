package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralnevio.ui.diary.DiaryEditActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the diary's picture for the editor and shows it as the preview.
 */
public final class PicassoTarget implements Target {
    private DiaryEditActivity activity;

    public PicassoTarget(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        DiaryEditActivity.showPicPreview(activity, bitmap);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
