/*
 * Gives one scrolling API over two platform classes. The constructor picks a ScrollerImpl by SDK
 * level and has it create a matching Scroller or OverScroller, and every public method then passes
 * that object back to the same impl. The impl and the object must stay paired, since each impl
 * casts the object to its own class. From SDK 14, HoneycombScroller reports real velocity. From 9
 * to 13, IcsScroller drives an OverScroller but reports 0. Below 9, BaseScroller drives a plain
 * Scroller.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Compatibility wrapper around {@link android.widget.Scroller} and
 * {@link android.widget.OverScroller}, picked by platform version.
 *
 * @see android.widget.Scroller
 */
public class ScrollerCompat
{
    /**
     * Chosen once in the constructor and not reassigned in this class.
     */
    ScrollerImpl impl;
    /**
     * Held as Object because its class depends on impl; only impl's methods cast and use it.
     */
    Object scroller;

    /**
     * Each method takes the object returned by create as its first argument. Passing an object
     * made by a different impl fails with ClassCastException.
     */
    interface ScrollerImpl
    {
        Object create(Context context, Interpolator interpolator);
        boolean isFinished(Object scroller);
        int getCurrX(Object scroller);
        int getCurrY(Object scroller);
        int getFinalX(Object scroller);
        int getFinalY(Object scroller);
        float getCurrVelocity(Object scroller);
        boolean computeScrollOffset(Object scroller);
        void startScroll(Object scroller, int startX, int startY, int dx, int dy);
        void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration);
        void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);
        void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);
        void abortAnimation(Object scroller);
    }

    /**
     * Drives android.widget.Scroller directly and is chosen below SDK 9.
     */
    static class BaseScroller implements ScrollerImpl
    {
        BaseScroller()
        {

        }

        @Override
        public Object create(Context context, Interpolator interpolator)
        {
            // A null interpolator selects Scroller's own default.
            return interpolator != null ? new Scroller(context, interpolator) : new Scroller(context);
        }

        @Override
        public boolean isFinished(Object scroller)
        {
            return ((Scroller) scroller).isFinished();
        }

        @Override
        public int getCurrX(Object scroller)
        {
            return ((Scroller) scroller).getCurrX();
        }

        @Override
        public int getCurrY(Object scroller)
        {
            return ((Scroller) scroller).getCurrY();
        }

        @Override
        public float getCurrVelocity(Object scroller)
        {
            // Velocity is not queried on this path, so callers always get 0.
            return 0;
        }

        @Override
        public boolean computeScrollOffset(Object scroller)
        {
            return ((Scroller) scroller).computeScrollOffset();
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy)
        {
            ((Scroller) scroller).startScroll(startX, startY, dx, dy);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration)
        {
            ((Scroller) scroller).startScroll(startX, startY, dx, dy, duration);
        }

        /**
         * Scroller's fling clamps the final position to the given min and max box.
         */
        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
        {
            ((Scroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY)
        {
            // Scroller has no overscroll, so overX and overY are ignored.
            ((Scroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void abortAnimation(Object scroller)
        {
            ((Scroller) scroller).abortAnimation();
        }

        @Override
        public int getFinalX(Object scroller)
        {
            return ((Scroller) scroller).getFinalX();
        }

        @Override
        public int getFinalY(Object scroller)
        {
            return ((Scroller) scroller).getFinalY();
        }
    }

    /**
     * Forwards every call to OverScrollerHelper, so the object is an OverScroller. It is chosen
     * for SDK 9 to 13.
     */
    static class IcsScroller implements ScrollerImpl
    {
        IcsScroller()
        {

        }

        @Override
        public Object create(Context context, Interpolator interpolator)
        {
            return OverScrollerHelper.create(context, interpolator);
        }

        @Override
        public boolean isFinished(Object scroller)
        {
            return OverScrollerHelper.isFinished(scroller);
        }

        @Override
        public int getCurrX(Object scroller)
        {
            return OverScrollerHelper.getCurrX(scroller);
        }

        @Override
        public int getCurrY(Object scroller)
        {
            return OverScrollerHelper.getCurrY(scroller);
        }

        @Override
        public float getCurrVelocity(Object scroller)
        {
            // Reports 0 even though the object is an OverScroller. HoneycombScroller overrides
            // only this method.
            return 0;
        }

        @Override
        public boolean computeScrollOffset(Object scroller)
        {
            return OverScrollerHelper.computeScrollOffset(scroller);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy)
        {
            OverScrollerHelper.startScroll(scroller, startX, startY, dx, dy);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration)
        {
            OverScrollerHelper.startScroll(scroller, startX, startY, dx, dy, duration);
        }

        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
        {
            OverScrollerHelper.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY)
        {
            // Unlike BaseScroller, this passes overX and overY on to the OverScroller as allowed
            // overscroll distances.
            OverScrollerHelper.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void abortAnimation(Object scroller)
        {
            OverScrollerHelper.abortAnimation(scroller);
        }

        @Override
        public int getFinalX(Object scroller)
        {
            return OverScrollerHelper.getFinalX(scroller);
        }

        @Override
        public int getFinalY(Object scroller)
        {
            return OverScrollerHelper.getFinalY(scroller);
        }
    }

    /**
     * Used from SDK 14. It inherits all the OverScroller forwarding and changes only how velocity
     * is reported.
     */
    static class HoneycombScroller extends IcsScroller
    {
        HoneycombScroller()
        {

        }

        @Override
        public float getCurrVelocity(Object scroller)
        {
            // Reads the OverScroller's current velocity through OverScrollerVelocity.
            return OverScrollerVelocity.getCurrVelocity(scroller);
        }
    }

    /**
     * Create a Scroller with the default (viscous) interpolator.
     *
     * @param context The application's Context.
     * @return A new ScrollerCompat instance.
     * @see ScrollerCompat#create(Context, Interpolator)
     */
    public static ScrollerCompat create(Context context)
    {
        return create(context, null);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the default (viscous) interpolator will be used.
     *
     * @param context The application's Context.
     * @param interpolator The Interpolator to be used by this Scroller.
     * @return A new ScrollerCompat instance.
     */
    public static ScrollerCompat create(Context context, Interpolator interpolator)
    {
        return new ScrollerCompat(context, interpolator);
    }

    /**
     * Reads the running device's SDK level. The private constructor takes the level as a
     * parameter.
     */
    public ScrollerCompat(Context context, Interpolator interpolator)
    {
        this(Build.VERSION.SDK_INT, context, interpolator);
    }

    private ScrollerCompat(int sdkInt, Context context, Interpolator interpolator)
    {
        if (sdkInt >= 14) // ICS: OverScroller with velocity
            impl = new HoneycombScroller();
        else if (sdkInt >= 9) // gingerbread: OverScroller
            impl = new IcsScroller();
        else
            impl = new BaseScroller();

        // impl must be set before this line, because it creates the object that every later call
        // hands back to it.
        scroller = impl.create(context, interpolator);
    }

    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public boolean isFinished()
    {
        return impl.isFinished(scroller);
    }

    /**
     * Returns the current X offset in the scroll.
     *
     * @return The new X offset as an absolute distance from the origin.
     */
    public int getCurrX()
    {
        return impl.getCurrX(scroller);
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The new Y offset as an absolute distance from the origin.
     */
    public int getCurrY()
    {
        return impl.getCurrY(scroller);
    }

    /**
     * Returns the current velocity, or 0 where the platform cannot report it.
     */
    public float getCurrVelocity()
    {
        return impl.getCurrVelocity(scroller);
    }

    /**
     * Advances the animation to the present time and updates the current X and Y. It returns true
     * while the animation is still running.
     */
    public boolean computeScrollOffset()
    {
        return impl.computeScrollOffset(scroller);
    }

    /**
     * Uses the platform's default duration. The overload below takes an explicit duration in
     * milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        impl.startScroll(scroller, startX, startY, dx, dy);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        impl.startScroll(scroller, startX, startY, dx, dy, duration);
    }

    /**
     * Starts a fling from a velocity in pixels per second, ending within the min and max bounds.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
    {
        impl.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * overX and overY take effect only on SDK 9 and above; below that they are dropped.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY)
    {
        impl.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    /**
     * Stops the animation, and the current position moves to the final position.
     */
    public void abortAnimation()
    {
        impl.abortAnimation(scroller);
    }

    /**
     * Gives the target X of the current scroll or fling, not the current position.
     */
    public int getFinalX()
    {
        return impl.getFinalX(scroller);
    }

    public int getFinalY()
    {
        return impl.getFinalY(scroller);
    }
}
