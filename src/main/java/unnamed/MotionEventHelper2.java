/*
 * Static pass-throughs to MotionEvent's multi-touch accessors that map between pointer ids and
 * pointer indexes and read per-index coordinates. findPointerIndex returns -1 when the id is not
 * in the event.
 */
package unnamed;

import android.view.MotionEvent;

class MotionEventHelper2 {

	public static int getPointerIndex(MotionEvent ev, int pointerId) {
		return ev.findPointerIndex(pointerId);
	}

	public static int getPointerId(MotionEvent ev, int pointerIndex) {
		return ev.getPointerId(pointerIndex);
	}

	public static float getX(MotionEvent ev, int pointerIndex) {
		return ev.getX(pointerIndex);
	}

	public static float getY(MotionEvent ev, int pointerIndex) {
		return ev.getY(pointerIndex);
	}

	public static int getPointerCount(MotionEvent ev) {
		return ev.getPointerCount();
	}
}
