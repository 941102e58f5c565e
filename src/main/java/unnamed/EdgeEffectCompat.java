/*
 * Exposes a platform EdgeEffect through methods that take and return plain Object, so callers
 * never hold the EdgeEffect type themselves. Each method casts the object made by create back to
 * EdgeEffect, and any other object fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectCompat
{
    public static Object create(Context context) { return new EdgeEffect(context); }
    
    public static void setSize2(Object object, int width, int height)
    { ((EdgeEffect)object).setSize(width, height); }
    
    public static boolean isFinished2(Object object) { return ((EdgeEffect)object).isFinished(); }
    
    public static void finish2(Object object) { ((EdgeEffect)object).finish(); }
    
    /**
     * Returns true after any pull, as onAbsorb2 does after any absorb, while onRelease2 reports
     * whether the effect has finished.
     */
    public static boolean onPull2(Object object, float deltaDistance)
    { ((EdgeEffect)object).onPull(deltaDistance); return true; }
    
    public static boolean onRelease2(Object object) {
        EdgeEffect edgeEffect;
        (edgeEffect = (EdgeEffect)object).onRelease();
        return edgeEffect.isFinished();
    }
    
    public static boolean onAbsorb2(Object object, int velocity) {
        ((EdgeEffect)object).onAbsorb(velocity);
        return true;
    }
    
    public static boolean draw2(Object object, Canvas canvas)
    { return ((EdgeEffect)object).draw(canvas); }
}
