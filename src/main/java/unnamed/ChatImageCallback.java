/*
 * Receives the result of an asynchronous map thumbnail load and puts the drawable into the
 * matching row's image view, then asks the adapter to redraw.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ChatImageCallback implements ImageLoader.ImageLoadListener {
	
	private PublicChatAdapter adapter;
	private int position;

	ChatImageCallback(PublicChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onImageLoaded(final Drawable drawable, final String url) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(position+url);
		// The view is found by rebuilding its tag from the stored row number plus the reported
		// url; if no view carries that tag now, the image is dropped.
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onImageFailed(String url) {
	}

}
