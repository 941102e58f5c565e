/*
 * Loads a drawable by resource id through Context.getDrawable, which resolves it against the
 * context's theme.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

class ResourceDrawables2 {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
