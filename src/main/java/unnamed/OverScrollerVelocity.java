/*
 * Casts to OverScroller and returns its current velocity for ScrollerCompat.
 */
package unnamed;

import android.widget.OverScroller;

class OverScrollerVelocity {

    public static float getCurrVelocity(Object scroller)
    {
        return ((OverScroller) scroller).getCurrVelocity();
    }
}
