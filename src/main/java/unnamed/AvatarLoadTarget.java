/*
 * Receives a Picasso image load for the avatar crop screen. A loaded bitmap is stored on the
 * activity and then shown in its crop view; a failed load shows a short toast. Preparing a load
 * does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.ralnevio.ui.camera.AvatarCropActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class AvatarLoadTarget implements Target
{
    private AvatarCropActivity activity;
    
    public AvatarLoadTarget(AvatarCropActivity cropActivity) { this.activity = cropActivity; }
    
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
    {
        AvatarCropActivity.setBitmap(this.activity, bitmap);
        // Reads the bitmap back from the activity after storing it, so the view shows what the
        // activity kept.
        AvatarCropActivity.getCropView(this.activity).setImageBitmap(AvatarCropActivity.getBitmap(this.activity));
    }
    
    public final void onBitmapFailed(Drawable errorDrawable)
    {
        CustomToast.makeToast(AvatarCropActivity.getInstance(this.activity), R.string.avatar_image_load_fail, Toast.LENGTH_SHORT).show();
    }
    
    public final void onPrepareLoad(Drawable placeHolderDrawable) { }
}
