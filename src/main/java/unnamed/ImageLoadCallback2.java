/*
 * Updates a chat list row once its image has loaded or failed. Views are found by tags built from
 * the image URL: the bare URL for the image, and the URL prefixed with llt, pb or tv for the
 * loading layout, progress bar and text. On success the loading layout is hidden and the image is
 * sized from the drawable. On failure the progress bar is hidden, a fallback image is shown at 100
 * dp square and a failure message appears.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.ui.diary.GetAddrActivity;

final class ImageLoadCallback2 implements ImageLoader.ImageLoadListener {

	private PublicChatAdapter holder;

	ImageLoadCallback2(PublicChatAdapter holder) {
		this.holder = holder;
	}

	// 图片加载成功
	@Override
	public final void onImageLoaded(Drawable drawable, String imgUrl) {

		// findViewWithTag returns null when no view in the list has that tag, so each view is
		// checked before it is used.
		ImageView iv = (ImageView) holder.listView.findViewWithTag(imgUrl);
		LinearLayout llt = (LinearLayout) holder.listView
				.findViewWithTag("llt" + imgUrl);
		if (llt != null) {
			llt.setVisibility(View.GONE);
		}
		if (iv != null) {
			ViewGroup.LayoutParams size = GetAddrActivity.ViewHolder.computeDrawableSize(
					holder.activity, drawable);
			ViewGroup.LayoutParams params = iv.getLayoutParams();
			params.width = size.width;
			params.height = size.height;
			iv.setLayoutParams(params);
			iv.setImageDrawable(drawable);
		}
	}

	// 图片加载失败
	@Override
	public final void onImageFailed(String imgUrl) {

		ImageView iv = (ImageView) holder.listView.findViewWithTag(imgUrl);
		ProgressBar pb = (ProgressBar) holder.listView.findViewWithTag("pb"
				+ imgUrl);
		if (pb != null)
			pb.setVisibility(View.GONE);
		if (iv != null) {
			// This turns 100 dp into pixels with rounding: at density 2.0, 100*2.0+0.5 = 200.5,
			// and the cast gives 200.
			iv.getLayoutParams().height = (int) (100 * holder.activity
					.getResources().getDisplayMetrics().density + 0.5f);
			iv.getLayoutParams().width = (int) (100 * holder.activity
					.getResources().getDisplayMetrics().density + 0.5f);
			iv.setImageResource(R.drawable.default_wallpaper);
		}
		TextView tv = (TextView) holder.listView.findViewWithTag("tv" + imgUrl);
		if (tv != null) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(R.string.fail_load);
		}
	}
}
