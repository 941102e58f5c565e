/*
 * Tracks pointer positions and velocity for a SlidingUpPanelLayout and animates its captured child
 * to a target position. The caller records downs through saveInitialTouch and moves through
 * saveLastTouch, then calls tryCaptureView, which asks the panel callback and switches dragState
 * to dragging. On release, releaseWithVelocity clamps the vertical speed and passes it to the
 * callback's onViewReleased. Inside that call settleCapturedViewAt may start the scroller, which
 * moves the state to settling. The per-pointer arrays are indexed by pointer id and grown on
 * demand, and each change of dragState is reported through callback.onDragStateChanged.
 */
package unnamed;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralnevio.ui.views.SlidingUpPanelLayout;

import java.util.Arrays;

/**
 * Tracks touches and settles the dragged child of a SlidingUpPanelLayout.
 */
public final class DragHelper {

    // A view is not currently being dragged or animating as a result of a
    // fling/snap.
    public static final int STATE_IDLE = 0;

    // A view is currently being dragged. The position is currently changing as
    // a result
    // of user input or simulated user input.
    public static final int STATE_DRAGGING = 1;

    // A view is currently settling into place as a result of a fling or
    // predefined non-interactive motion.
    public static final int STATE_SETTLING = 2;

    // No active pointer.
    public static final int INVALID_POINTER = -1;

    /**
     * Bit flags; edgesAtDown, edgesReported and edgesLocked hold per-pointer masks built from
     * them, e.g. a down in the top-left corner stores EDGE_LEFT | EDGE_TOP = 5.
     */
    public static final int EDGE_LEFT = 1 << 0;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_TOP = 1 << 2;
    public static final int EDGE_BOTTOM = 1 << 3;

    /**
     * One stateless ease-out curve, shared by the scroller of every helper.
     */
    private static final EaseOutQuintInterpolator interpolator = new
            EaseOutQuintInterpolator();

    /**
     * Pointer id that owns the current capture; INVALID_POINTER when there is none.
     */
    public int activePointerId = INVALID_POINTER;
    public float minVelocity;
    private float maxVelocity;
    public View capturedView;
    public VelocityTracker velocityTracker;
    /**
     * Per-pointer tracking arrays, indexed by pointer id rather than pointer index; they are null
     * until the first saveInitialTouch, and ensureTrackingArrays keeps all seven the same length.
     */
    public float[] initialX;
    public float[] initialY;
    public float[] lastX;
    public float[] lastY;
    /**
     * Set from the system slop in the constructor and doubled by create, e.g. 8 px becomes 16 px.
     */
    public int touchSlop;
    private int edgeSize;
    public int pendingFlags = 0;
    public int dragState;
    /**
     * Bitmask of the pointer ids that are down: saveInitialTouch sets bit n, clearPointer clears
     * it and clear zeroes the whole mask.
     */
    private int activePointers;
    public ScrollerHelper scroller;
    private int[] edgesReported;
    private int[] edgesLocked;
    public final SlidingUpPanelLayout.PanelDragCallback callback;
    public final SlidingUpPanelLayout parentView;
    private int[] edgesAtDown;
    private boolean dispatchingOnViewReleased;

    /**
     * Returns this helper to idle when run; it holds this instance, so it affects no other helper.
     */
    public final SettleRunnable settleRunnable = new SettleRunnable(this);

    /**
     * Subclasses override only the hooks they need; the defaults do nothing and return zero for
     * the range and the clamped position.
     */
    public static abstract class DragCallback {

        public abstract boolean tryCaptureView(View view);

        public void onViewCaptured() {
        }

        public int getVerticalRange() {
            return 0;
        }

        public void onViewReleased(View releasedChild, float releasedXVelocity) {
        }

        public int clampViewPosition(int dy) {
            return 0;
        }

        public void onDragStateChanged() {
        }

        public void onEdgeTouched(int edgeFlags) {
        }
    }

    /**
     * Both the parent and the callback are required; failing fast here keeps later calls from
     * dereferencing null.
     */
    private DragHelper(Context context, SlidingUpPanelLayout parentView,
                       SlidingUpPanelLayout.PanelDragCallback template) {
        if (parentView == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (template == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }

        this.parentView = parentView;
        this.callback = template;
        ViewConfiguration vc = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics
                ().density;
        // A 20 dp edge band rounded to pixels, e.g. density 1.5 gives 30.5, which truncates to 30.
        edgeSize = (int) (20 * density + 0.5f);

        touchSlop = vc.getScaledTouchSlop();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
        minVelocity = vc.getScaledMinimumFlingVelocity();
        scroller = ScrollerHelper.create(context, interpolator);
    }

    /**
     * Factory that takes the context from the parent view; the slop is doubled, so a drag must
     * travel twice the system distance before it counts.
     */
    public static DragHelper create(SlidingUpPanelLayout parentView,
                                    SlidingUpPanelLayout.PanelDragCallback cb) {
        final DragHelper helper = new DragHelper(parentView.getContext(),
                parentView, cb);
        helper.touchSlop = (int) (helper.touchSlop * 2);
        return helper;
    }

    private void captureChildView(View childView, int activePointerId) {
        // Requires a direct child: getParent is compared with the tracked parent, so a deeper
        // descendant is rejected.
        if (childView.getParent() != parentView) {
            throw new IllegalArgumentException("captureChildView: parameter " +
                    "must be a descendant " +
                    "of the ViewDragHelper's tracked " +
                    "parent view (" + parentView + ")");
        }

        capturedView = childView;
        this.activePointerId = activePointerId;
        // onViewCaptured fires on every capture, but onDragStateChanged fires only when the state
        // actually changes, so recapturing while dragging sends no second notice.
        callback.onViewCaptured();
        if (dragState != STATE_DRAGGING) {
            dragState = STATE_DRAGGING;
            callback.onDragStateChanged();
        }
    }

    /**
     * Only legal inside onViewReleased, because dispatchViewReleased sets the flag around that
     * call; the duration is chosen from the tracker's velocities for the active pointer.
     */
    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        if (dispatchingOnViewReleased) {
            int xvel = (int) VelocityTrackerHelper.getXVelocity(velocityTracker,
                    activePointerId);
            int yvel = (int) VelocityTrackerHelper.getYVelocity(velocityTracker,
                    activePointerId);
            return forceSettleCapturedViewAt(finalLeft, finalTop, xvel, yvel);
        } else {
            throw new IllegalStateException("Cannot " +
                    "settleCapturedViewAt outside of a call to " +
                    "Callback#onViewReleased");
        }
    }

    /**
     * Starts the scroller from the captured view's current left and top; returns false when
     * nothing is captured or the view already sits at the target.
     */
    public boolean forceSettleCapturedViewAt(int finalLeft, int finalTop, int
            xvel, int yvel) {
        if (capturedView == null) {
            return false;
        }
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;

        // Already at the target: stop any running animation and drop to idle at once. This also
        // means computeSettleDuration never sees absDx + absDy == 0.
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation2();
            if (dragState != STATE_IDLE) {
                dragState = STATE_IDLE;
                callback.onDragStateChanged();
                capturedView = null;
            }
            return false;
        }

        final int duration = computeSettleDuration(dx, dy, xvel, yvel);
        scroller.startScroll2(startLeft, startTop, dx, dy, duration);

        // A second settle while already settling restarts the scroll without another state
        // callback.
        if (dragState != STATE_SETTLING) {
            dragState = STATE_SETTLING;
            callback.onDragStateChanged();
        }

        return true;
    }

    /**
     * @param dx         Horizontal distance to travel. Positive values move to
     *                   the right
     * @param dy         Vertical distance to travel. Positive values move
     *                   downward
     * @param xvel       Horizontal velocity at the time the drag was released
     * @param yvel       Vertical velocity at the time the drag was released
     * @return           The duration of this settle
     */
    private int computeSettleDuration(int dx, int dy, int xvel, int yvel) {
        // Velocities below the minimum fling speed count as zero, and those above the maximum are
        // clamped to ±max with their sign kept.
        final int minAbs = (int) minVelocity;
        int absxvel = (int) maxVelocity;
        final int absyvel = (int) maxVelocity;
        int endxvel = (Math.abs(xvel) < minAbs) ? 0 :
                (Math.abs(xvel) > absxvel) ? xvel>0 ? absxvel : -absxvel : xvel;

        int endyvel = (Math.abs(yvel) < minAbs) ? 0 :
                (Math.abs(yvel) > absyvel) ? yvel>0 ? absyvel : -absyvel
                        : yvel;

        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);

        final int absXVel = Math.abs(endxvel);
        final int absYVel = Math.abs(endyvel);

        final int addedVel = absXVel + absYVel;

        // The weights split the duration between the axes by velocity, or by distance when an axis
        // has no velocity; e.g. dx=0, dy=300 and no velocity give wx=0 and wy=1.
        float wx = endxvel != 0 ? (float) absXVel / addedVel : (float) absDx /
                (absDx + absDy);

        float wy = endyvel != 0 ? (float) absYVel / addedVel : (float) absDy / (absDx + absDy);

        // Only the vertical axis gets the callback's range. The horizontal axis passes 0, so a
        // horizontal move without velocity reaches the 600 ms cap.
        int setDuration = (int) (computeAxisDuration(dx, endxvel, 0) * wx
                + computeAxisDuration(dy, endyvel, callback.getVerticalRange()) * wy);

        return setDuration;
    }

    /**
     * Duration for one axis, capped at 600 ms. With a velocity, the distance is eased by a sine
     * around half the parent width: width 1000 and delta 500 give ratio 0.5, sin 0 and distance
     * 500, and at 2000 px/s that is 4*round(250)=1000, capped to 600. Without a velocity it is
     * (|delta|/range + 1)*256: delta 300 and range 600 give 384, and a zero range makes the float
     * quotient infinite, so the cap applies.
     */
    private int computeAxisDuration(int delta, int velocity, int motionRange) {
        if (delta == 0) {
            return 0;
        }

        final int width = parentView.getWidth();
        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, (float) Math.abs(delta) /
                width);
        final float distance = halfWidth + halfWidth *
                FloatMath.sin((float) ((distanceRatio - 0.5f) * (0.3f * Math.PI /
                        2.0f)));
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            final float range = (float) Math.abs(delta) / motionRange;
            duration = (int) ((range + 1) * 256);
        }
        return Math.min(duration, 600);
    }

    public void dispatchViewReleased(float yvel) {
        // The flag brackets the callback so settleCapturedViewAt can check that it is called from
        // inside onViewReleased.
        dispatchingOnViewReleased = true;
        callback.onViewReleased(capturedView, yvel);
        dispatchingOnViewReleased = false;

        // If the callback did not start a settle, the state is still dragging, so drop to idle and
        // release the view; after a settle the state stays settling.
        if (dragState == STATE_DRAGGING && dragState != STATE_IDLE) {
            dragState = STATE_IDLE;
            callback.onDragStateChanged();
            capturedView = null;
        }
    }

    /**
     * Resets all tracking to zero but keeps the arrays; does nothing before the first touch
     * allocates them.
     */
    public void clear() {
        if (null == lastX) {
            return;
        }
        Arrays.fill(lastX, 0);
        Arrays.fill(lastY, 0);
        Arrays.fill(initialX, 0);
        Arrays.fill(initialY, 0);
        Arrays.fill(edgesAtDown, 0);
        Arrays.fill(edgesReported, 0);
        Arrays.fill(edgesLocked, 0);
        activePointers = 0;
    }

    /**
     * Forgets one pointer and clears its bit in activePointers; the id must lie within the
     * allocated array length.
     */
    public void clearPointer(int pointerId) {
        if (null == lastX) {
            return;
        }
        lastX[pointerId] = 0;
        lastY[pointerId] = 0;
        initialX[pointerId] = 0;
        initialY[pointerId] = 0;
        edgesAtDown[pointerId] = 0;
        edgesReported[pointerId] = 0;
        edgesLocked[pointerId] = 0;
        activePointers &= ~(1 << pointerId);
    }

    private void ensureTrackingArrays(int pointId) {
        // The arrays only grow: all seven are reallocated to pointerId + 1 and the old values
        // copied, e.g. length 2 and pointer id 3 give length 4 with slots 0 and 1 kept.
        if (lastX == null || lastX.length <= pointId) {
            float[] lastx = new float[pointId + 1];
            float[] lasty = new float[pointId + 1];
            float[] initx = new float[pointId + 1];
            float[] inity = new float[pointId + 1];
            int[] edgeD = new int[pointId + 1];
            int[] edgeR = new int[pointId + 1];
            int[] edgeL = new int[pointId + 1];

            if (lastX != null) {
                System.arraycopy(lastX, 0, lastx, 0, lastX.length);
                System.arraycopy(lastY, 0, lasty, 0, lastY.length);
                System.arraycopy(initialX, 0, initx, 0, initialX.length);
                System.arraycopy(initialY, 0, inity, 0, initialY.length);
                System.arraycopy(edgesAtDown, 0, edgeD, 0, edgesAtDown.length);
                System.arraycopy(edgesReported, 0, edgeR, 0, edgesReported
                        .length);
                System.arraycopy(edgesLocked, 0, edgeL, 0, edgesLocked.length);
            }

            lastX = lastx;
            lastY = lasty;
            initialX = initx;
            initialY = inity;
            edgesAtDown = edgeD;
            edgesReported = edgeR;
            edgesLocked = edgeL;
        }
    }

    public void saveInitialTouch(float x, float y, int pointerId) {
        ensureTrackingArrays(pointerId);
        // The initial and last positions start equal, so the first move delta is measured from the
        // down point.
        lastX[pointerId] = initialX[pointerId] = x;
        lastY[pointerId] = initialY[pointerId] = y;
        // Edges are classified once, at down time; checkEdge later needs the edge to be in this
        // mask.
        edgesAtDown[pointerId] = getEdgesTouched((int) x, (int) y);
        activePointers |= 1 << pointerId;
    }

    /**
     * Copies each pointer's current coordinates by id; skipped entirely until the tracking arrays
     * exist.
     */
    public void saveLastTouch(MotionEvent ev) {
        final int count = MotionEventHelper.getPointerCount(ev);
        for (int i = 0; i < count; i++) {
            final int pointerId = ev.getPointerId(i);
            final float x = MotionEventHelper.getX(ev, i);
            final float y = MotionEventHelper.getY(ev, i);
            if (lastX != null && lastY != null) {
                lastX[pointerId] = x;
                lastY[pointerId] = y;
            }
        }
    }

    public boolean tryCaptureView(View toCapture, int pointerId) {
        // Already holding this view with this pointer: succeed without asking the callback again.
        if (toCapture == capturedView && activePointerId == pointerId) {
            return true;
        }
        if (toCapture != null && callback.tryCaptureView(toCapture)) {
            activePointerId = pointerId;
            captureChildView(toCapture, pointerId);
            return true;
        }
        return false;
    }

    /**
     * Merges any edges that pass checkEdge into the pointer's reported mask; when none pass, the
     * mask is unchanged.
     */
    public void checkEdgeDrag(float dx, float dy, int pointerId) {
        int edgesTouched = 0;
        if (checkEdge(dx, dy, pointerId, EDGE_LEFT)) {
            edgesTouched |= EDGE_LEFT;
        }
        if (checkEdge(dy, dx, pointerId, EDGE_TOP)) {
            edgesTouched |= EDGE_TOP;
        }
        if (checkEdge(dx, dy, pointerId, EDGE_RIGHT)) {
            edgesTouched |= EDGE_RIGHT;
        }
        if (checkEdge(dy, dx, pointerId, EDGE_BOTTOM)) {
            edgesTouched |= EDGE_BOTTOM;
        }

        if (edgesTouched != 0) {
            edgesReported[pointerId] |= edgesTouched;
        }
    }

    /**
     * Any one of the listed conditions forces false, among them the edge missing from the down
     * mask, the edge being locked or already reported, or the first delta staying within
     * touchSlop. Callers pass dy first for the top and bottom edges.
     */
    private boolean checkEdge(float dx, float dy, int pointerId, int edge) {
        final float absx = Math.abs(dx);
        final float absy = Math.abs(dy);

        if ((edgesAtDown[pointerId] & edge) != edge || (edge & 0) == 0 ||
                (edgesLocked[pointerId] & edge) == edge || (edgesReported
                [pointerId] & edge) == edge || (absx <= touchSlop && absy <=
                touchSlop) || (edgesReported[pointerId] & edge) != 0 ||
                absx <= touchSlop) {
            return false;
        }
        return true;
    }

    /**
     * The view is only checked for null; the answer depends on a positive vertical range from the
     * callback and on |sy| exceeding the doubled slop.
     */
    public boolean canScrollView(View view, float sy) {
        if (null == view) {
            return false;
        }
        boolean canScrollY = callback
                .getVerticalRange() > 0;
        return canScrollY ? Math.abs(sy) > touchSlop : false;
    }

    /**
     * Velocities are in pixels per second and capped by the tracker at maxVelocity. The vertical
     * one is then zeroed below minVelocity or clamped to ±maxVelocity, e.g. -9000 with a max of
     * 8000 becomes -8000.
     */
    public void releaseWithVelocity() {
        final int activePointerId = this.activePointerId;
        velocityTracker.computeCurrentVelocity(1000, maxVelocity);
        float xvel = VelocityTrackerHelper.getXVelocity(velocityTracker,
                                                        activePointerId);
        float yvel = VelocityTrackerHelper.getYVelocity(velocityTracker,
                                                        activePointerId);

        float absyvel = Math.abs(yvel);
        float xxvel = minVelocity;
        float xyvel = maxVelocity;
        yvel = absyvel < xxvel ? 0 : (absyvel > xyvel) ? (yvel > 0) ?
                xyvel : -xyvel : yvel;

        dispatchViewReleased(yvel);
    }

    /**
     * Hit test in the view's parent coordinates, half-open: the right and bottom edges count as
     * outside.
     */
    public static boolean isViewUnder(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        return x >= view.getLeft() &&
                x < view.getRight() &&
                y >= view.getTop() &&
                y < view.getBottom();
    }

    public View findTopChildUnder(int x, int y) {
        final int childCount = parentView.getChildCount();
        // Scans from the last child, which is drawn on top, so among overlapping children the
        // topmost one wins.
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = parentView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() &&
                    y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Bitmask of the edges whose edgeSize band contains the point, compared against the parent's
     * own bounds; a corner can set two bits.
     */
    private int getEdgesTouched(int x, int y) {
        int result = 0;

        if (x < parentView.getLeft() + edgeSize) {
            result |= EDGE_LEFT;
        }
        if (y < parentView.getTop() + edgeSize) {
            result |= EDGE_TOP;
        }
        if (x > parentView.getRight() - edgeSize) {
            result |= EDGE_RIGHT;
        }
        if (y > parentView.getBottom() - edgeSize) {
            result |= EDGE_BOTTOM;
        }
        return result;
    }
}
