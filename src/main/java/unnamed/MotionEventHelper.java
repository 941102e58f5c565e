/*
 * Forwards to MotionEvent.getAxisValue and returns the event's value on the given axis.
 */
package unnamed;

import android.view.MotionEvent;

class MotionEventHelper {
    static float getAxisValue(MotionEvent event, int axis) {
        return event.getAxisValue(axis);
    }
}
