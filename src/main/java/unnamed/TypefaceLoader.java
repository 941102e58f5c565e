/*
 * Loads typefaces from the assets fonts/ folder by file name and keeps the three most recently
 * used in an LRU cache, so repeated requests reuse one Typeface object.
 */
package unnamed;

import android.support.v4.util.LruCache;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class TypefaceLoader {

    private final AssetManager assets;
    private final LruCache<String, Typeface> cache;

    public TypefaceLoader(final AssetManager assetManager) {

        if (assetManager == null) {
            throw new NullPointerException(String.valueOf("assetManager cannot be null"));
        }

        assets = (AssetManager) assetManager;
        // Capacity 3 counts entries; a fourth name evicts the least recently used one.
        cache = new LruCache<String, Typeface>(3);
    }

    public final Typeface loadTypeface(final String typefaceName) {

        Typeface typeface = cache.get(typefaceName);

        // On a miss the name is appended to the folder, so "a.ttf" loads fonts/a.ttf and is then
        // cached.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, "fonts/" + typefaceName);
            cache.put(typefaceName, typeface);
        }

        return typeface;
    }
}
