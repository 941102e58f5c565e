package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Gives a bitmap that a decode with the given options may reuse (inBitmap), or null.
 */
public abstract class BitmapDecoder {

    public abstract Bitmap decode(BitmapFactory.Options options);
}
