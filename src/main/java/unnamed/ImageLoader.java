/*
 * Loads image thumbnails with an in-memory LRU check and a background download. loadThumbnail
 * returns a cached drawable at once. On a miss it submits an ImageLoadTask2 to the network
 * executor and returns null, and the outcome is reported through an ImageLoadHandler that wraps
 * the listener. decodeThumbnail turns a file name into a drawable, reading local files directly
 * and using resolveImageUrl to download the others with retries.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class ImageLoader
{
  static Object cacheLock = new Object();
  static Object bucketLock = new Object();
  static ArrayList pendingKeys = new ArrayList();
  private static ImageLoader instance = null;
  Context context;
  public BitmapCache cache;
  private ExecutorService executor;

  // resolves the local path or downloads the image for the key, then decodes it
  static BitmapDrawable decodeThumbnail(ImageLoader loader, String fileName, String bucket, int imageType)
  {
    String path;
    if (ImageConstants.LOCAL_KEY.equals(bucket))
      path = LocalFiles.Paths.pathFor(fileName);
    else
      path = resolveImageUrl(fileName, bucket, imageType);
    if (!TextUtils.isEmpty(path))
      return BitmapUtils.loadDrawable(loader.context, path);
    return null;
  }

  private ImageLoader(ChanceBaseActivity activity)
  {
    // Keeps the application context rather than the activity, so the singleton does not hold the
    // activity.
    this.context = activity.getApplicationContext();
    this.cache = BitmapCache.getInstance();
    this.executor = ChanceApplication.getAppComponent(activity).networkExecutor();
  }

  public static ImageLoader getInstance(ChanceBaseActivity activity)
  {
    if (instance == null)
      instance = new ImageLoader(activity);
    return instance;
  }

  public final BitmapDrawable loadThumbnail(String bucket, String key, int position, ImageLoader.ImageLoadListener listener)
  {
    // A null key returns null without touching the cache or starting a task.
    if (key == null)
      return null;
    synchronized (cacheLock)
    {
      // The LRU lookup runs under cacheLock, and a null lruCache counts as a miss.
      BitmapCache bitmapCache = this.cache;
      BitmapDrawable drawable = null;
      if (bitmapCache.lruCache != null)
        drawable = bitmapCache.lruCache.get("THUMBAIL" + key);
      if (drawable != null)
        return drawable;
    }
    // not cached: load in the background and report through the listener
    ImageLoadHandler handler = new ImageLoadHandler(this, listener, key);
    this.executor.submit(new ImageLoadTask2(this, bucket, key, handler, position));
    return null;
  }

  static String resolveImageUrl(String fileName, String bucket, int imageType)
  {
    String path = "";
    int i = 0;
    try
    {
      // up to 3 attempts, 3 seconds apart
      for (; (TextUtils.isEmpty(path)) && (i < 3); i++)
      {
        // Only types 161 and 163 choose a bucket; any other type leaves path empty, so the loop
        // sleeps three times, about 9 seconds in all, and returns "".
        if (imageType == 161)
        {
          PicassoManager picasso = ChanceApplication.getEncryptor();
          path = picasso.downloadToFileWithSize("chanceImgBucket", fileName, bucket, fileName, picasso.thumbSize);
        }
        else if (imageType == 163)
        {
          PicassoManager picasso = ChanceApplication.getEncryptor();
          path = picasso.downloadToFileWithSize("chatImgBucket", fileName, bucket, fileName, picasso.thumbSize);
        }
        if (TextUtils.isEmpty(path))
          Thread.sleep(3000L);
      }
    }
    catch (Exception e)
    {
      // An exception, including an interrupt during the sleep, ends the retries and returns
      // whatever path holds at that point.
      e.getMessage();
    }
    return path;
  }

  public interface ImageLoadListener
  {
    public abstract void onImageLoaded(Drawable drawable, String url);

    public abstract void onImageFailed(String url);
  }
}
