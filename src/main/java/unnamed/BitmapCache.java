package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Process-wide singleton. It holds decoded drawables in an LRU cache and, where the platform
 * allows, a pool of bitmaps that decoding can reuse.
 */
public final class BitmapCache extends BitmapDecoder
{
    Set<WeakReference<Bitmap>> reusableBitmaps;
    private static BitmapCache instance;
    public BitmapLruCache lruCache;
    private final int cacheSize;   //Bitmap缓存容量
    private final int maxKb;       //应用最大内存空间

    //单例模式
    private BitmapCache(){
        // The reuse pool exists only when PlatformSupport allows it. Without it, decode always
        // returns null.
        if (PlatformSupport.canReuseBitmaps()) {
            reusableBitmaps = Collections.synchronizedSet(new HashSet<WeakReference<Bitmap>>());
        }
        // 获取应用程序最大可用内存
        maxKb = (int) (Runtime.getRuntime().maxMemory()/1024);
        // 设置图片缓存大小最大可用内存的1/16
        cacheSize = maxKb/16;
        // cacheSize is in KB, e.g. a 256 MB heap is 262144 KB and gives a 16384 KB cache.
        lruCache=new BitmapLruCache(this, cacheSize);
    }
    //获得实例
    public static synchronized BitmapCache getInstance(){
        if(instance==null){
            instance= new BitmapCache();
        }
        return instance;
    }
    //添加缓存
    public void putBitmap(String key, BitmapDrawable value){
        if(key==null||value==null ){
            return;
        }
        if(lruCache!=null){
            if (RecyclingDrawable.class.isInstance(value)) {
                ((RecyclingDrawable)value).setCached(true);
            }
            lruCache.putDrawable(key, value);
        }
    }
    public void putThumbnail(String key, BitmapDrawable value){
        if(key==null||value==null ){
            return;
        }
        if(lruCache!=null){
            if (RecyclingDrawable.class.isInstance(value)) {
                ((RecyclingDrawable)value).setCached(true);
            }
            // Thumbnails share the same LRU cache. The "THUMBAIL" prefix keeps their keys apart
            // from full bitmaps stored under the same key.
            lruCache.putDrawable("THUMBAIL"+key, value);
        }
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (reusableBitmaps == null || reusableBitmaps.isEmpty()) return bitmap;
        // Iterating a synchronizedSet needs a manual lock on the set. Without it, concurrent adds
        // can throw ConcurrentModificationException.
        synchronized (reusableBitmaps) {
            final Iterator<WeakReference<Bitmap>> iterator = reusableBitmaps.iterator();
            Bitmap item;

            while (iterator.hasNext()) {
                item = iterator.next().get();

                if (null != item && item.isMutable()) {
                    // 查看 bitmap 大小是否可以重用
                    if (canUseForInBitmap(item, options)) {
                        bitmap =  item;

                        // 从 set 中移去，避免重复使用
                        iterator.remove();
                        break;
                    }
                } else {
                    // remove from the set if the reference has been cleared or the bitmap is immutable.
                    iterator.remove();
                }
            }
        }
        return bitmap;
    }

    /**
     * @return true if inBitmap bitmap can be used for decoding bitmap
     */
    private boolean canUseForInBitmap(Bitmap bitmap, BitmapFactory.Options targetOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From Android 4.4 (KitKat) onward we can re-use if the byte size of the new bitmap
            // is smaller than the reusable bitmap candidate allocation byte count.
            int width = targetOptions.outWidth / targetOptions.inSampleSize;
            int height = targetOptions.outHeight / targetOptions.inSampleSize;
            int byteCount = width * height * getBytesPerPixel(bitmap.getConfig());
            return byteCount <= bitmap.getAllocationByteCount();
        }

        // On earlier versions, the dimensions must match exactly and the inSampleSize must be 1
        return bitmap.getWidth() == targetOptions.outWidth && bitmap.getHeight() == targetOptions.outHeight && targetOptions.inSampleSize == 1;
    }

    /**
     * A helper function to return the byte usage per pixel of a bitmap based on its configuration.
     */
    static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        // Any other config counts as 1 byte per pixel.
        return 1;
    }
}
