/*
 * Delivers the results of a background image load to a listener on this handler's thread. what 162
 * passes the Drawable in obj along with the url, 163 reports failure, and other codes are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	
	private ImageLoader owner;
	private ImageLoader.ImageLoadListener callback;
	private String url;

	ImageLoadHandler(ImageLoader loader, ImageLoader.ImageLoadListener listener, String url) {
		this.owner = loader;
		this.callback = listener;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 162) {
			callback.onImageLoaded((Drawable)message.obj, url);
			return;
		}
		if (message.what == 163)
			callback.onImageFailed(url);
	}
}
