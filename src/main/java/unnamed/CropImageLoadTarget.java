/*
 * Picasso target that receives the image to crop. On success it stores the bitmap in the activity,
 * shows or hides the square and rectangle buttons by the image's shape, and shows the bitmap in
 * the crop view. On failure it shows a short toast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.camera.CropImageActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class CropImageLoadTarget implements Target {
	private CropImageActivity activity;

	public CropImageLoadTarget(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void onBitmapFailed(Drawable errorDrawable) {
		CustomToast.makeToast(CropImageActivity.getInstance(activity), R.string.crop_image_load_fail, Toast.LENGTH_SHORT).show();
	}

	public final void onBitmapLoaded(Bitmap bitmap,
			Picasso.LoadedFrom from) {
		CropImageActivity.setBitmap(activity, bitmap);
		// Example: 900x1000 gives a difference of 100 against 900/3 = 300, so the buttons hide.
		// 600x1200 gives 600 against 200, so they show.
		int sideDifference = Math.abs(
				CropImageActivity.getBitmap(activity).getHeight() - CropImageActivity.getBitmap(activity).getWidth());
		int shorterSide = Math.min(CropImageActivity.getBitmap(activity).getHeight(), 
				CropImageActivity.getBitmap(activity).getWidth());
		// Hide both buttons when the sides differ by less than a third of the shorter side.
		if (shorterSide / 3 > sideDifference) {
			CropImageActivity.getSquareButton(activity).setVisibility(View.INVISIBLE);
			CropImageActivity.getRectButton(activity).setVisibility(View.INVISIBLE);
		} else {
			CropImageActivity.getSquareButton(activity).setVisibility(View.VISIBLE);
			CropImageActivity.getRectButton(activity).setVisibility(View.VISIBLE);
		}
		CropImageActivity.getCropView(activity).setImageBitmap(CropImageActivity.getBitmap(activity));
	}

	/**
	 * Nothing is shown while the load is pending.
	 */
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
