/*
 * Loads one thumbnail off the main thread and reports it through an ImageLoadHandler. It first
 * tries the file at directory plus fileName, then falls back to ImageLoader.decodeThumbnail.
 * Success caches the drawable under cacheLock and sends what 162 with it; failure sends 163.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import java.io.File;

final class ImageLoadTask2 implements Runnable {
	
	private String directory;
	private String fileName;
	private ImageLoadHandler handler;
	private int size;
	private ImageLoader loader;

	
	ImageLoadTask2(ImageLoader imageLoader2, String directory, String fileName,
			ImageLoadHandler imageLoadHandler, int size) {
		this.loader = imageLoader2;
		this.directory = directory;
		this.fileName = fileName;
		this.handler = imageLoadHandler;
		this.size = size;
	}

	@Override
	public final void run() {

		Message message = new Message();
		ImageLoader imageLoader = loader;
		String bucket = directory;
		String fileName = this.fileName;
		
		BitmapDrawable drawable = null;
		if ((fileName != null) && (fileName.trim().length() != 0)) {
			// Plain concatenation, so directory must end with a path separator.
			String path = bucket + fileName;
			File file = new File(path);
			if (file.exists())
				drawable = BitmapUtils.loadDrawable(imageLoader.context, path);
		}

		if (drawable != null) {
			synchronized (ImageLoader.cacheLock) {
				//cache into memory
				loader.cache.putThumbnail(fileName, drawable);
			}
			message.what = 162;
			message.obj = drawable;
			if (handler != null) {
				handler.sendMessage(message);
			}
			return;
		}

		synchronized (ImageLoader.bucketLock) {
			// When another task is already decoding this file name, this task ends without sending
			// any message, so its listener gets no callback.
			if (ImageLoader.pendingKeys.contains(fileName)) {
				return;
			}
			ImageLoader.pendingKeys.add(fileName);
		}

		drawable = ImageLoader.decodeThumbnail(loader, fileName,
				bucket, size);
		if (drawable != null) {
			synchronized (ImageLoader.cacheLock) {
				loader.cache.putThumbnail(fileName, drawable);
			}
			message.what = 162;
			message.obj = drawable;
		} else {
			message.what = 163;
		}

		//notify loaded
		if (handler != null) {
			handler.sendMessage(message);
		}
		
		//sync
		synchronized (ImageLoader.bucketLock) {
			ImageLoader.pendingKeys.remove(fileName);
		}
		
	}
	
}
