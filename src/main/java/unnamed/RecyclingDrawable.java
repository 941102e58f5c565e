package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that knows whether the memory cache holds it, so the cache can tell its
 * entries apart from drawables that only a view holds.
 */
public class RecyclingDrawable extends BitmapDrawable {

    private boolean cached;

    public RecyclingDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public synchronized void setCached(boolean cached) {
        this.cached = cached;
    }

    public synchronized boolean isCached() {
        return cached;
    }
}
