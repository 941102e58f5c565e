package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Helper for accessing features in {@link android.graphics.drawable.Drawable}.
 *
 */
class DrawableCompat
{

    /**
     * setHotspot and setHotspotBounds call the platform directly, so the drawable must run on SDK
     * 21 or later.
     */
    public static void setHotspot(Drawable drawable, float x, float y)
    {
        drawable.setHotspot(x, y);
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom)
    {
        drawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * Specifies a tint color for {@code drawable}. A {@link TintAwareDrawable} is tinted
     * through {@link DrawableTintHelper}, any other drawable through the platform.
     *
     * @param drawable Drawable to modify.
     * @param tint the tint color
     * @see android.graphics.drawable.Drawable#setTint
     */
    public static void setTint(Drawable drawable, int tint)
    {
        // A drawable wrapped by wrap is tinted through the helper; a plain drawable uses
        // Drawable.setTint.
        if (drawable instanceof TintAwareDrawable) {
            DrawableTintHelper.setTint(drawable, tint);
        } else {
            drawable.setTint(tint);
        }
    }

    /**
     * Specifies a tint color state list for {@code drawable}. A {@link TintAwareDrawable} is
     * tinted through {@link DrawableTintHelper}, any other drawable through the platform.
     *
     * @param drawable Drawable to modify.
     * @param tint a color state list
     * @see android.graphics.drawable.Drawable#setTintList
     */
    public static void setTintList(Drawable drawable, ColorStateList tint)
    {
        if (drawable instanceof TintAwareDrawable) {
            DrawableTintHelper.setTintList(drawable, tint);
        } else {
            drawable.setTintList(tint);
        }
    }

    /**
     * Specifies a tint mode for {@code drawable}. A {@link TintAwareDrawable} is
     * handled by {@link DrawableTintHelper}, any other drawable by the platform.
     *
     * @param drawable Drawable to modify.
     * @param tintMode a {@link PorterDuff.Mode} to use when tinting this Drawable
     * @see android.graphics.drawable.Drawable#setTintMode
     */
    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode)
    {
        if (drawable instanceof TintAwareDrawable) {
            DrawableTintHelper.setTintMode(drawable, tintMode);
        } else {
            drawable.setTintMode(tintMode);
        }
    }

    /**
     * Wraps a {@link GradientDrawable} in a {@link TintAwareDrawable}; any other drawable
     * is returned unchanged.
     */
    public static Drawable wrap(Drawable drawable) {
        // Only a GradientDrawable gets wrapped. Any other drawable comes back as the same instance
        // and is tinted by the platform.
        if (drawable instanceof GradientDrawable) {
            return new TintAwareDrawable(drawable);
        }

        return drawable;
    }
}
