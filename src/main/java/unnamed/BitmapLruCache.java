package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;

/**
 * BitmapCache's memory cache, sized in kilobytes. A bitmap that leaves the cache goes to the
 * owner's pool of reusable bitmaps, where the platform keeps one.
 */
public final class BitmapLruCache extends LruCache<String, BitmapDrawable> {

    private final BitmapCache owner;

    public BitmapLruCache(BitmapCache owner, int sizeKb) {
        super(sizeKb);
        this.owner = owner;
    }

    public void putDrawable(String key, BitmapDrawable value) {
        put(key, value);
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();
        int kb = bitmap == null ? 0 : bitmap.getByteCount() / 1024;
        return kb == 0 ? 1 : kb;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue,
            BitmapDrawable newValue) {
        if (oldValue instanceof RecyclingDrawable) {
            ((RecyclingDrawable) oldValue).setCached(false);
        } else if (owner.reusableBitmaps != null && oldValue.getBitmap() != null) {
            owner.reusableBitmaps.add(new WeakReference<Bitmap>(oldValue.getBitmap()));
        }
    }
}
