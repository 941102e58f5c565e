/*
 * Wraps a TypedArray with its Context so that drawable attributes holding resource ids load
 * through a DrawableManager. The manager is created on first use and kept in the public
 * drawableCache field, which ToolbarWidgetWrapper reuses. The caller keeps ownership of the
 * TypedArray and recycles it itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public final class TintTypedArray
{
    public DrawableManager drawableCache;
    public Context context;
    public TypedArray typedArray;

    public TintTypedArray(Context context, TypedArray a)
    {
        this.context = context;
        typedArray = a;
    }

    public final Drawable getDrawable(int index)
    {
        int resourceId;
        Drawable drawable;
        // A nonzero resource id is loaded through the cache; an attribute with no reference, such
        // as an inline color, falls back to TypedArray.getDrawable.
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0)
        {
            if (drawableCache == null)
                drawableCache = DrawableManager.getInstance(context);

            drawable = drawableCache.loadDrawable(resourceId, false);
        }
        else
            drawable = typedArray.getDrawable(index);

        return drawable;
    }

    /**
     * Passes true instead of false to loadDrawable, and returns null instead of falling back when
     * the attribute holds no resource id.
     */
    public final Drawable getDrawableIfKnown(int index)
    {
        Drawable drawable;
        int resourceId;
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0)
        {
            if (drawableCache == null)
                drawableCache = DrawableManager.getInstance(context);

            drawable = drawableCache.loadDrawable(resourceId, true);
        }
        else
            drawable = null;

        return drawable;
    }

    /**
     * Leaves context, typedArray and drawableCache null, so both getters need those fields
     * assigned before they are called.
     */
    public TintTypedArray()
    {}
}
