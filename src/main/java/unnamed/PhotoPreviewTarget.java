/*
 * Picasso Target that fills a PhotoPreview's image view once loading ends. It shows the decoded
 * bitmap on success and a fixed drawable resource on failure, and in both cases hides the progress
 * view with GONE (8).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralnevio.ui.camera.photoselector.ui.PhotoPreview;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class PhotoPreviewTarget
    implements Target
{

    private PhotoPreview photoPreview;

    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedfrom)
    {
        PhotoPreview.getImageView(photoPreview).setImageBitmap(bitmap);
        PhotoPreview.getProgressView(photoPreview).setVisibility(8);
    }

    public final void onBitmapFailed(Drawable drawable)
    {
        PhotoPreview.getImageView(photoPreview).setImageDrawable(photoPreview.getResources().getDrawable(0x7f020285));
        PhotoPreview.getProgressView(photoPreview).setVisibility(8);
    }

    /**
     * Nothing is done before loading starts, so the progress view stays in whatever state the
     * preview set.
     */
    public final void onPrepareLoad(Drawable drawable)
    {
    }

    public PhotoPreviewTarget(PhotoPreview photopreview)
    {
        photoPreview = photopreview;
    }
}
