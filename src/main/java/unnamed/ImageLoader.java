package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Singleton thumbnail loader: serves hits from the memory cache and loads misses on the app
 * executor.
 */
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
  static BitmapDrawable decodeThumbnail(ImageLoader paramImageLoader, String paramString1, String paramString2, int paramInt)
  {
    String str;
    // When the second string equals LOCAL_KEY the first is resolved as a local path and nothing is
    // downloaded.
    if (ImageConstants.LOCAL_KEY.equals(paramString2))
      str = LocalFiles.Paths.pathFor(paramString1);
    else
      str = resolveImageUrl(paramString1, paramString2, paramInt);
    if (!TextUtils.isEmpty(str))
      return BitmapUtils.loadDrawable(paramImageLoader.context, str);
    return null;
  }

  private ImageLoader(ChanceBaseActivity paramChanceBaseActivity)
  {
    // Only the application context is kept, so the singleton never holds the activity.
    this.context = paramChanceBaseActivity.getApplicationContext();
    this.cache = BitmapCache.getInstance();
    this.executor = ChanceApplication.getAppComponent(paramChanceBaseActivity).networkExecutor();
  }

  public static ImageLoader getInstance(ChanceBaseActivity paramChanceBaseActivity)
  {
    if (instance == null)
      instance = new ImageLoader(paramChanceBaseActivity);
    return instance;
  }

  /**
   * Returns a cached thumbnail at once; on a miss returns null and reports later through the
   * listener. A null key returns null and never calls the listener.
   */
  public final BitmapDrawable loadThumbnail(String bucket, String key, int position, ImageLoader.ImageLoadListener listener)
  {
    if (key == null)
      return null;
    synchronized (cacheLock)
    {
      BitmapCache localCache = this.cache;
      BitmapDrawable localBitmapDrawable = null;
      if (localCache.lruCache != null)
        localBitmapDrawable = (BitmapDrawable)localCache.lruCache.get("THUMBAIL" + key);
      if (localBitmapDrawable != null)
        return localBitmapDrawable;
    }
    // not cached: load in the background and report through the listener
    ImageLoadHandler localImageLoadHandler = new ImageLoadHandler(this, listener, key);
    this.executor.submit(new ImageLoadTask2(this, bucket, key, localImageLoadHandler, position));
    return null;
  }

  /**
   * Only types 161 and 163 download, at thumbnail size; any other type returns "" after three
   * 3-second waits, 9 seconds in all.
   */
  static String resolveImageUrl(String paramString1, String paramString2, int paramInt)
  {
    String str1 = "";
    int i = 0;
    try
    {
      // up to 3 attempts, 3 seconds apart
      for (; (TextUtils.isEmpty(str1)) && (i < 3); i++)
      {
        if (paramInt == 161)
        {
          PicassoManager localPicassoManager1 = ChanceApplication.getEncryptor();
          str1 = localPicassoManager1.downloadToFileWithSize("chanceImgBucket", paramString1, paramString2, paramString1, localPicassoManager1.thumbSize);
        }
        else if (paramInt == 163)
        {
          PicassoManager localPicassoManager2 = ChanceApplication.getEncryptor();
          str1 = localPicassoManager2.downloadToFileWithSize("chatImgBucket", paramString1, paramString2, paramString1, localPicassoManager2.thumbSize);
        }
        if (TextUtils.isEmpty(str1))
          Thread.sleep(3000L);
      }
    }
    catch (Exception localException)
    {
      // An interrupt or download error ends the retries and returns what was fetched so far.
      localException.getMessage();
    }
    return str1;
  }

  public interface ImageLoadListener
  {
    public abstract void onImageLoaded(Drawable paramDrawable, String paramString);

    public abstract void onImageFailed(String paramString);
  }
}
