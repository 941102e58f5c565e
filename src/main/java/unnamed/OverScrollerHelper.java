/*
 * Static forwarders that cast an Object to OverScroller and call the matching method.
 * ScrollerCompat.IcsScroller routes every call through them. The object must come from create, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Helper for compatible methods.
 */
class OverScrollerHelper
{
    /**
     * A null interpolator selects OverScroller's own default interpolator.
     */
    public static Object create(Context context, Interpolator interpolator) {
        return interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
    }

    public static boolean isFinished(Object scroller)
    {
        return ((OverScroller) scroller).isFinished();
    }

    public static int getCurrX(Object scroller)
    {
        return ((OverScroller) scroller).getCurrX();
    }

    public static int getCurrY(Object scroller)
    {
        return ((OverScroller) scroller).getCurrY();
    }

    public static int getFinalX(Object scroller)
    {
        return ((OverScroller) scroller).getFinalX();
    }

    public static int getFinalY(Object scroller)
    {
        return ((OverScroller) scroller).getFinalY();
    }

    /**
     * Advances the current position to the present time and returns true while the animation is
     * still unfinished.
     */
    public static boolean computeScrollOffset(Object scroller)
    {
        return ((OverScroller) scroller).computeScrollOffset();
    }

    public static void startScroll(Object scroller, int startX, int startY, int dx, int dy)
    {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy);
    }

    public static void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration)
    {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The fling ends within the given min and max bounds. For example, minX 0 and maxX 500 keep
     * the final X within 0 to 500.
     */
    public static void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
    {
        ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * overX and overY set how far the fling may pass the min and max bounds before it springs
     * back.
     */
    public static void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY)
    {
        ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    /**
     * Stops at once and moves the current position to the final position.
     */
    public static void abortAnimation(Object scroller)
    {
        ((OverScroller) scroller).abortAnimation();
    }
}
