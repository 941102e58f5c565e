/*
 * Finishes an asynchronous photo load for the user's own chat messages. It finds the image view
 * tagged with the url, resizes it to a box computed from the drawable, shows the drawable, and
 * gives the overlay tagged "progress" plus the url the same box. On failure it shows a default
 * icon in a fixed square.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.ui.diary.GetAddrActivity;

final class ChatImageLoadCallback implements ImageLoader.ImageLoadListener {
	
	private PublicChatAdapter adapter;
	
	ChatImageLoadCallback(PublicChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, final String url) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		if (imageView != null) {
			// The same width and height go to both the image and the overlay, so the two always
			// occupy an identical box.
			ViewGroup.LayoutParams layout = GetAddrActivity.ViewHolder.computeDrawableSize(adapter.activity, drawable);
			ViewGroup.LayoutParams imgLayout = imageView.getLayoutParams();
			imgLayout.width = layout.width;
			imgLayout.height = layout.height;
			imageView.setLayoutParams(imgLayout);
			imageView.setImageDrawable(drawable);
			
			LinearLayout layoutPro = (LinearLayout) adapter.listView.findViewWithTag("progress"+url);
			// A missing overlay is skipped; the image has already been updated.
			if(layoutPro != null)
			{
				ViewGroup.LayoutParams proLayout = layoutPro.getLayoutParams();
				proLayout.width = layout.width;
				proLayout.height = layout.height;
				layoutPro.setLayoutParams(proLayout);
			}
		}
	}

	@Override
	public final void onImageFailed(String url) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		if (imageView != null) {
			// A 100 dp square converted to pixels with rounding: at density 2.0 this gives 200.5,
			// truncated to 200 on each side.
			imageView.getLayoutParams().height = (int) (100 * adapter.activity.getResources()
                .getDisplayMetrics().density + 0.5f);
			imageView.getLayoutParams().width = (int) (100 * adapter.activity.getResources()
                .getDisplayMetrics().density + 0.5f);
			imageView.setImageResource(R.drawable.group_icon_default);
		}
	}

}
