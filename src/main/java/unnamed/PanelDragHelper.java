/*
 * Drives dragging of a SlidingUpPanelLayout child from raw touch data and settles it afterwards
 * with a PanelScroller. Callers record each pointer's down point with saveInitialMotion and later
 * points with saveLastMotion, into per-pointer arrays that grow on demand.
 * tryCaptureViewForPointer asks the callback whether a child may be captured and enters the
 * dragging state; releaseViewForPointerUp passes a clamped vertical velocity to the callback,
 * which may call smoothSlideViewTo to settle. Each dragState change is reported through
 * callback.onViewDragStarted.
 */
package unnamed;

import android.util.FloatMath;
import android.view.VelocityTracker;
import android.view.View;

import com.ralnevio.ui.views.SlidingUpPanelLayout;

/**
 * The PanelDragHelper mimics ViewDragHelper
 */
public final class PanelDragHelper {
	/**
	 * Only tryCaptureView must be implemented; the other hooks do nothing by default and both int
	 * hooks return 0.
	 */
	public static abstract class Callback2 {
		public abstract boolean tryCaptureView(View view);

		public void onViewDragStateChanged(int state) {

		}

		public void onViewCaptured() {

		}

		public void onViewDragStarted() {

		}

		public void onViewReleased(View v, float vel) {

		}

		public int getViewDragRange() {
			return 0;
		}

		public int clampViewPositionHorizontal(int left) {
			return 0;
		}
	}

	private static final EaseOutQuintInterpolator2 sInterpolator = new EaseOutQuintInterpolator2();
	public int touchSlop;
	/**
	 * Never created here; it must be assigned before releaseViewForPointerUp, which reads velocity
	 * from it.
	 */
	public VelocityTracker velocityTracker;
	public float minVelocity;
	public PanelScroller scroller;

	public View capturedView;

	private int edgeSize;
	public int dragState;
	/**
	 * Starts at -1, meaning no pointer has captured a view yet.
	 */
	public int activePointerId = -1;
	private float maxVelocity;
	public final SlidingUpPanelLayout parentView;
	public final SlidingUpPanelLayout.DragHelperCallback callback;
	/**
	 * Indexed by pointer id; null until the first saveInitialMotion, and ensureMotionHistorySize
	 * keeps all seven per-pointer arrays the same length.
	 */
	public float[] initialMotionX;
	public float[] initialMotionY;
	public float[] lastMotionX;
	public float[] lastMotionY;
	/**
	 * Per-pointer EDGE_* bit masks; initialEdgesTouched is filled from computeEdgesTouched at the
	 * down point.
	 */
	private int[] initialEdgesTouched;
	private int[] edgeDragsInProgress;
	private int[] edgeDragsLocked;
	/**
	 * Bit n is set while pointer id n has a saved down point.
	 */
	private int validPointers;
	public boolean releasingCapturedView;
	public final CancelRunnable idleRunnable = new CancelRunnable(
			this);

	private static final int STATE_IDLE = 0;
	private static final int STATE_DRAGGING = 1;
	private static final int STATE_SETTLING = 2;

	private PanelDragHelper(final android.content.Context context,
			final SlidingUpPanelLayout forParent, final SlidingUpPanelLayout.DragHelperCallback cb) {
		if (forParent == null) {
			throw new IllegalArgumentException("Parent view may not be null");
		}
		if (cb == null) {
			throw new IllegalArgumentException("Callback may not be null");
		}

		parentView = forParent;
		callback = cb;

		final android.view.ViewConfiguration vc = android.view.ViewConfiguration
				.get(context);
		final float density = context.getResources().getDisplayMetrics().density;
		// 20 dp converted to pixels and rounded: at density 2.0, 20 * 2 + 0.5 = 40.5 truncates to
		// 40 px.
		edgeSize = (int) (ACTION_BAR_USR_SIZE * density + 0.5f);
		touchSlop = vc.getScaledTouchSlop();
		maxVelocity = vc.getScaledMaximumFlingVelocity();
		minVelocity = vc.getScaledMinimumFlingVelocity();
		scroller = PanelScroller.create(context, sInterpolator);
	}

	private static final float ACTION_BAR_USR_SIZE = 20.0F;

	public static PanelDragHelper create(
			final SlidingUpPanelLayout forParent, final SlidingUpPanelLayout.DragHelperCallback cb) {

		PanelDragHelper helper = new PanelDragHelper(
				forParent.getContext(), forParent, cb);
		// A system slop of 8 px becomes 16 px; forParent is read above before the constructor's
		// null check.
		helper.touchSlop = (int) (helper.touchSlop * 2.0f);
		return helper;
	}

	/**
	 * Only a direct child of parentView is accepted. onViewCaptured fires on every capture,
	 * onViewDragStarted only on entering the dragging state.
	 */
	private void captureChildView(final android.view.View childView,
			final int activePointerId) {
		if (childView.getParent() != parentView) {
			throw new IllegalArgumentException("captureChildView: parameter must be a descendant"
					+ " of the ViewDragHelper's tracked parent view (" + parentView + ")");
		}

		capturedView = childView;
		this.activePointerId = activePointerId;
		callback.onViewCaptured();
		if (dragState != STATE_DRAGGING) {
			dragState = STATE_DRAGGING;
			callback.onViewDragStarted();
		}
	}

	/**
	 * Requires a captured view. Returns false, going idle and clearing capturedView, when the view
	 * already sits at the target; otherwise starts the scroller and enters the settling state.
	 */
	public final boolean smoothSlideViewTo(final int finalLeft,
			final int finalTop, final int xvel, final int yvel) {
		final View childView = capturedView;
		final int startLeft = childView.getLeft();
		final int startTop = childView.getTop();
		final int dx = finalLeft - startLeft;
		final int dy = finalTop - startTop;

		if (dx == 0 && dy == 0) {
			scroller.abortAnimation2();
			if (dragState != STATE_IDLE) {
				dragState = STATE_IDLE;
				callback.onViewDragStarted();
				capturedView = null;
			}

			return false;
		}

		final int duration = computeSettleDuration(dx, dy, xvel, yvel);
		scroller.startScroll2(startLeft, startTop, dx, dy, duration);
		if (dragState != STATE_SETTLING) {
			dragState = STATE_SETTLING;
			callback.onViewDragStarted();
		}

		return true;
	}

	/**
	 * Velocities below minVelocity become 0 and those above maxVelocity become the signed maximum.
	 * An axis with velocity is weighted by its share of speed, otherwise by its share of distance.
	 * Example: dx 0, dy 300, no velocity, drag range 600 gives weights 0 and 1 and (300 / 600 + 1)
	 * * 256 = 384 ms.
	 */
	private int computeSettleDuration(final int dx, final int dy,
			final int xvel, final int yvel) {
		int xvel2;
		int yvel2;
		float xweight;
		float yweight;

		int minVel = (int) minVelocity;
		int maxVel = (int) maxVelocity;
		int xspeed = Math.abs(xvel);
		if (xspeed < minVel) {
			xvel2 = 0;
		} else if (xspeed > maxVel) {
			xvel2 = xvel > 0 ? maxVel : -maxVel;
		} else {
			xvel2 = xvel;
		}

		minVel = (int) minVelocity;
		maxVel = (int) maxVelocity;
		xspeed = Math.abs(yvel);
		if (xspeed < minVel) {
			yvel2 = 0;
		} else if (xspeed > maxVel) {
			yvel2 = yvel > 0 ? maxVel : -maxVel;
		} else {
			yvel2 = yvel;
		}

		final int absDx = Math.abs(dx);
		final int absDy = Math.abs(dy);
		final int absXVel = Math.abs(xvel2);
		final int absYVel = Math.abs(yvel2);
		final int velDelta = absXVel + absYVel;
		final int delta = absDx + absDy;

		if (xvel2 != 0) {
			xweight = absXVel / (float) velDelta;
		} else {
			xweight = absDx / (float) delta;
		}

		if (yvel2 != 0) {
			yweight = absYVel / (float) velDelta;
		} else {
			yweight = absDy / (float) delta;
		}

		// The horizontal axis passes a motion range of 0, so a non-zero dx with no usable x
		// velocity divides to Infinity and is capped at 600 ms.
		int xduration = computeAxisDuration(dx, xvel2, 0);

		int yduration = computeAxisDuration(dy, yvel2,
				callback.getViewDragRange());
		return (int) (xduration * xweight + yduration * yweight);
	}

	/**
	 * Returns 0 for no movement; distanceRatio uses the parent's width on both axes. With
	 * velocity: width 1000, delta 500 gives ratio 0.5, sin 0, influence 500, so 5000 px/s yields 4
	 * * 100 = 400 ms. Without velocity it is (|delta| / motionRange + 1) * 256, capped at 600.
	 */
	private int computeAxisDuration(final int delta, final int velocity,
			final int motionRange) {
		if (delta == 0) {
			return 0;
		}

		final int width = parentView.getWidth();
		final int halfWidth = width / 2;
		final float distanceRatio = Math.min(1f, (float) Math.abs(delta) / width);
		final float distanceInfluenceForSnapDuration = halfWidth
				+ halfWidth
				* FloatMath
						.sin((float) ((distanceRatio - 0.5f) * 0.4712389167638204D));
		float duration;
		final int velocity2 = Math.abs(velocity);
		if (velocity2 > 0) {
			duration = 4 * Math.round(1000 * Math.abs(distanceInfluenceForSnapDuration
					/ velocity2));
		} else {
			final float range = Math.abs(delta) / (float) motionRange;
			duration = (range + 1) * BASE_SETTLE_DURATION;
		}
		return (int) Math.min(duration, MAX_SETTLE_DURATION);
	}

	private static final int MAX_SETTLE_DURATION = 600;
	private static final int BASE_SETTLE_DURATION = 256;

	/**
	 * If the callback started settling through smoothSlideViewTo, dragState is no longer dragging
	 * and the captured view is kept; otherwise the helper goes idle and drops capturedView.
	 */
	public final void dispatchViewReleased(final float xvel) {
		releasingCapturedView = true;
		callback.onViewReleased(capturedView, xvel);
		releasingCapturedView = false;
		if (dragState == STATE_DRAGGING) {
			if (dragState != STATE_IDLE) {
				dragState = STATE_IDLE;
				callback.onViewDragStarted();
				capturedView = null;
			}
		}
	}

	/**
	 * Zeroes every per-pointer entry but keeps the array lengths; before the first
	 * saveInitialMotion there is nothing to clear.
	 */
	public final void clearMotionHistory() {
		if (initialMotionX == null) {
			return;
		}
		java.util.Arrays.fill(initialMotionX, 0);
		java.util.Arrays.fill(initialMotionY, 0);
		java.util.Arrays.fill(lastMotionX, 0);
		java.util.Arrays.fill(lastMotionY, 0);
		java.util.Arrays.fill(initialEdgesTouched, 0);
		java.util.Arrays.fill(edgeDragsInProgress, 0);
		java.util.Arrays.fill(edgeDragsLocked, 0);
		validPointers = 0;
	}

	/**
	 * Once the arrays exist, pointerId must be below their length, or indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void clearMotionHistoryForPointer(final int pointerId) {
		if (initialMotionX == null) {
			return;
		}
		initialMotionX[pointerId] = 0;
		initialMotionY[pointerId] = 0;
		lastMotionX[pointerId] = 0;
		lastMotionY[pointerId] = 0;
		initialEdgesTouched[pointerId] = 0;
		edgeDragsInProgress[pointerId] = 0;
		edgeDragsLocked[pointerId] = 0;
		validPointers &= ~(1 << pointerId);
	}

	/**
	 * Grows all arrays to exactly pointerId + 1, copying old entries: length 2 and id 4 give
	 * length 5, with entries 2 to 4 zero.
	 */
	private void ensureMotionHistorySize(final int pointerId) {
		if (initialMotionX == null || initialMotionX.length <= pointerId) {
			final float imx[] = new float[pointerId + 1];
			final float imy[] = new float[pointerId + 1];
			final float lmx[] = new float[pointerId + 1];
			final float lmy[] = new float[pointerId + 1];
			final int iit[] = new int[pointerId + 1];
			final int edip[] = new int[pointerId + 1];
			final int edl[] = new int[pointerId + 1];

			if (initialMotionX != null) {
				System.arraycopy(initialMotionX, 0, imx, 0, initialMotionX.length);
				System.arraycopy(initialMotionY, 0, imy, 0, initialMotionY.length);
				System.arraycopy(lastMotionX, 0, lmx, 0, lastMotionX.length);
				System.arraycopy(lastMotionY, 0, lmy, 0, lastMotionY.length);
				System.arraycopy(initialEdgesTouched, 0, iit, 0, initialEdgesTouched.length);
				System.arraycopy(edgeDragsInProgress, 0, edip, 0, edgeDragsInProgress.length);
				System.arraycopy(edgeDragsLocked, 0, edl, 0, edgeDragsLocked.length);
			}

			initialMotionX = imx;
			initialMotionY = imy;
			lastMotionX = lmx;
			lastMotionY = lmy;
			initialEdgesTouched = iit;
			edgeDragsInProgress = edip;
			edgeDragsLocked = edl;
		}
	}

	/**
	 * Stores the down point as both the initial and the last position; edges are computed from the
	 * coordinates truncated to int.
	 */
	public final void saveInitialMotion(final float x, final float y,
			final int pointerId) {
		ensureMotionHistorySize(pointerId);
		final float[] imx = initialMotionX;
		final float[] lmx = lastMotionX;
		lmx[pointerId] = x;
		imx[pointerId] = x;
		final float imy[] = initialMotionY;
		final float lmy[] = lastMotionY;
		lmy[pointerId] = y;
		imy[pointerId] = y;
		initialEdgesTouched[pointerId] = computeEdgesTouched((int) x, (int) y);
		validPointers |= (1 << pointerId);
	}

	/**
	 * Does not grow the arrays, so every pointer id in the event must already fit; before any
	 * saveInitialMotion nothing is stored.
	 */
	public final void saveLastMotion(final android.view.MotionEvent ev) {
		final int pointerCount = MotionEventHelper.getPointerCount(ev);
		for (int i = 0; i < pointerCount; i++) {
			final int pointerId = MotionEventHelper.getPointerId(ev, i);
			final float x = MotionEventHelper.getX(ev, i);
			final float y = MotionEventHelper.getY(ev, i);
			if (lastMotionX != null && lastMotionY != null) {
				lastMotionX[pointerId] = x;
				lastMotionY[pointerId] = y;
			}
		}
	}

	/**
	 * A view already held by the same pointer counts as captured without asking the callback
	 * again; a null view is never captured.
	 */
	public final boolean tryCaptureViewForPointer(
			final android.view.View toCapture, final int pointerId) {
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

	public final void checkNewEdgeDrag(final float dx, final float dy,
			final int pointerId) {
		int newEdges = 0;
		if (checkEdgeDrag(dx, dy, pointerId, EDGE_LEFT)) {
			newEdges |= EDGE_LEFT;
		}
		if (checkEdgeDrag(dy, dx, pointerId, EDGE_TOP)) {
			newEdges |= EDGE_TOP;
		}
		if (checkEdgeDrag(dx, dy, pointerId, EDGE_RIGHT)) {
			newEdges |= EDGE_RIGHT;
		}
		if (checkEdgeDrag(dy, dx, pointerId, EDGE_BOTTOM)) {
			newEdges |= EDGE_BOTTOM;
		}

		if (newEdges != 0) {
			edgeDragsInProgress[pointerId] |= newEdges;
		}
	}

	/**
	 * The edge flags are distinct bits (left 1, right 2, top 4, bottom 8), so several can be ORed
	 * into one mask.
	 */
	private static final int EDGE_RIGHT = (1 << 1);
	private static final int EDGE_LEFT = (1 << 0);
	private static final int EDGE_TOP = (1 << 2);
	private static final int EDGE_BOTTOM = (1 << 3);

	private boolean checkEdgeDrag(final float delta, final float odelta,
			final int pointerId, final int edge) {
		final float absDelta = Math.abs(delta);
		final float absODelta = Math.abs(odelta);
		if ((initialEdgesTouched[pointerId] & edge) != edge
				|| (edge & 0) == 0
				|| (edgeDragsLocked[pointerId] & edge) == edge
				|| (edgeDragsInProgress[pointerId] & edge) == edge) {
			return false;
		}
		if (absDelta <= touchSlop && absODelta <= touchSlop) {
			return false;
		}
		return (edgeDragsInProgress[pointerId] & edge) == 0
				&& absDelta > touchSlop;
	}

	/**
	 * Only vertical drags count: true only for a non-null view, a positive callback drag range and
	 * |delta| above touchSlop.
	 */
	public final boolean isSlopExceeded(
			final android.view.View viewToDrag, final float delta) {
		if (viewToDrag == null) {
			return false;
		}

		final boolean checkVerticalDrag = callback.getViewDragRange() > 0;
		return checkVerticalDrag ? Math.abs(delta) > touchSlop : false;
	}

	/**
	 * Velocity is in pixels per second, capped by the tracker; only the vertical velocity is
	 * passed on, clamped as in computeSettleDuration, e.g. a speed below minVelocity becomes 0.
	 */
	public final void releaseViewForPointerUp() {
		velocityTracker.computeCurrentVelocity(1000, maxVelocity);

		final float xvel = VelocityTrackerHelper.getXVelocity(velocityTracker,
				activePointerId);
		final float yvel = VelocityTrackerHelper.getYVelocity(velocityTracker,
				activePointerId);
		final float minVel = this.minVelocity;
		final float maxVel = this.maxVelocity;
		final float speed = Math.abs(yvel);
		float vel = 0.0f;
		if (speed < minVel) {
			vel = 0.0f;
		} else if (speed > maxVel) {
			vel = yvel > 0 ? maxVel : -maxVel;
		} else {
			vel = yvel;
		}
		dispatchViewReleased(vel);
	}

	/**
	 * Bounds are half-open, so a point on the right or bottom edge is outside.
	 */
	public static boolean isViewUnder(View view, int x, int y) {
		if (view == null) {
			return false;
		}
		return x >= view.getLeft() && x < view.getRight() && y >= view.getTop()
				&& y < view.getBottom();
	}

	/**
	 * Walks from the last child, which draws on top by default; returns null when no child
	 * contains the point.
	 */
	public final View findTopChildUnder(final int x, final int y) {
		final int childCount = parentView.getChildCount();
		for (int i = childCount - 1; i >= 0; i--) {
			final View child = parentView.getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Sets one bit for each parent edge within edgeSize of the point, so a corner sets two; e.g.
	 * parent left 0, edgeSize 40 and x 10 give EDGE_LEFT.
	 */
	private int computeEdgesTouched(final int x, final int y) {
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
