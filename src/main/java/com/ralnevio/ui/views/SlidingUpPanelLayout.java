package com.ralnevio.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.ui.team.DrawTitleSurfaceview;

import unnamed.PanelStateSwitchMap;
import unnamed.SavedStateCreator2;

/**
 * A layout of two children: the first fills the layout, the second is a panel that shows
 * panelHeight pixels at the bottom when collapsed and is dragged up over the first child by
 * touch, up to upOffset pixels (or its own height), and exceedHeight pixels further while the
 * finger holds it.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	public enum PanelState {
		EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
	}

	/**
	 * Told of the panel's moves: the offset is 0 collapsed and 1 expanded.
	 */
	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);
	}

	public PanelState slideState = PanelState.COLLAPSED;
	public View slideableView;
	public boolean firstLayout = true;
	private View mainView;
	private int panelHeight;
	private int upOffset;
	private int exceedHeight;
	private boolean overlayed;
	private boolean dragViewTouchEvents;
	private boolean isOnTop = true;
	private float anchorPoint = 1.0f;
	private float slideOffset;
	private int slideRange;
	private PanelSlideListener panelSlideListener;
	private TopPositionListener topPositionListener;
	private final ViewDragHelper dragHelper;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new DragHelperCallback());
		dragHelper.setMinVelocity(400 * context.getResources().getDisplayMetrics().density);
	}

	public static float getAnchorPoint(SlidingUpPanelLayout panel) {
		return panel.anchorPoint;
	}

	public void setPanelHeight(int height) {
		panelHeight = height;
		requestLayout();
	}

	public void setUpOffset(int offset) {
		upOffset = offset;
		requestLayout();
	}

	public void setExeedHeight(int height) {
		exceedHeight = height;
	}

	public void setOverlayed(boolean overlayed) {
		this.overlayed = overlayed;
		requestLayout();
	}

	public void setEnableDragViewTouchEvents(boolean enabled) {
		dragViewTouchEvents = enabled;
	}

	/**
	 * Told by a list in the panel whether it shows its first row: until it does, an expanded
	 * panel leaves the touches to the list.
	 */
	public void setIsOnTop(boolean onTop) {
		isOnTop = onTop;
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		panelSlideListener = listener;
	}

	public void setTopPositionListener(TopPositionListener listener) {
		topPositionListener = listener;
	}

	public void collapsePanel() {
		if (firstLayout) {
			slideState = PanelState.COLLAPSED;
		} else {
			smoothSlideTo(0.0f);
		}
	}

	public boolean smoothSlideTo(float offset) {
		if (slideableView == null) {
			return false;
		}
		if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), topForOffset(offset))) {
			ViewCompat.postInvalidateOnAnimation(this);
			return true;
		}
		return false;
	}

	private int collapsedTop() {
		return getMeasuredHeight() - getPaddingBottom() - panelHeight;
	}

	private int topForOffset(float offset) {
		return collapsedTop() - (int) (offset * slideRange);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		firstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		mainView = getChildCount() > 0 ? getChildAt(0) : null;
		slideableView = getChildCount() > 1 ? getChildAt(1) : null;
		final int innerWidth = width - getPaddingLeft() - getPaddingRight();
		final int innerHeight = height - getPaddingTop() - getPaddingBottom();
		if (mainView != null) {
			// Under an overlaying panel the first child takes the whole height.
			final int mainHeight = overlayed ? innerHeight : innerHeight - panelHeight;
			mainView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(mainHeight, 0), MeasureSpec.EXACTLY));
		}
		if (slideableView != null) {
			measureChild(slideableView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					heightMeasureSpec);
			slideRange = upOffset > 0 ? upOffset : slideableView.getMeasuredHeight() - panelHeight;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (firstLayout) {
			switch (PanelStateSwitchMap.$SwitchMap$com$chance$ui$views$SlidingUpPanelLayout$PanelState[slideState.ordinal()]) {
			case 1:
				slideOffset = 1.0f;
				break;
			case 2:
				slideOffset = anchorPoint;
				break;
			default:
				slideOffset = 0.0f;
				break;
			}
		}
		final int left = getPaddingLeft();
		if (mainView != null) {
			mainView.layout(left, getPaddingTop(), left + mainView.getMeasuredWidth(),
					getPaddingTop() + mainView.getMeasuredHeight());
		}
		if (slideableView != null) {
			final int top = slideState == PanelState.HIDDEN ? getMeasuredHeight() - getPaddingBottom()
					: topForOffset(slideOffset);
			slideableView.layout(left, top, left + slideableView.getMeasuredWidth(),
					top + slideableView.getMeasuredHeight());
			if (topPositionListener != null) {
				topPositionListener.onTopPosition(top);
			}
		}
		firstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || slideableView == null || (slideState == PanelState.EXPANDED && !isOnTop)) {
			dragHelper.cancel();
			return false;
		}
		final boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
		// Without drag view touch events the panel's own children get no touches: any touch
		// landing on the panel drags it.
		if (!dragViewTouchEvents && ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& isViewUnder(slideableView, (int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return intercept;
	}

	private static boolean isViewUnder(View view, int x, int y) {
		return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || slideableView == null) {
			return super.onTouchEvent(ev);
		}
		dragHelper.processTouchEvent(ev);
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private void onPanelDragged(int top) {
		slideOffset = slideRange > 0 ? (float) (collapsedTop() - top) / slideRange : 0.0f;
		if (topPositionListener != null) {
			topPositionListener.onTopPosition(top);
		}
		if (panelSlideListener != null) {
			panelSlideListener.onPanelSlide(slideableView, slideOffset);
		}
	}

	private void updateStateAtRest() {
		final int top = slideableView.getTop();
		if (top <= topForOffset(1.0f)) {
			slideState = PanelState.EXPANDED;
			if (panelSlideListener != null) {
				panelSlideListener.onPanelExpanded(slideableView);
			}
		} else if (top >= collapsedTop()) {
			slideState = PanelState.COLLAPSED;
			if (panelSlideListener != null) {
				panelSlideListener.onPanelCollapsed(slideableView);
			}
		} else {
			slideState = PanelState.ANCHORED;
			if (panelSlideListener != null) {
				panelSlideListener.onPanelAnchored(slideableView);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.slideState = slideState;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		final SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		slideState = saved.slideState;
	}

	private class DragHelperCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == slideableView;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			if (state == ViewDragHelper.STATE_IDLE && slideableView != null) {
				updateStateAtRest();
			} else if (state == ViewDragHelper.STATE_DRAGGING) {
				slideState = PanelState.DRAGGING;
			}
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			onPanelDragged(top);
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// An upward fling or a release past half way expands (to the anchor point when it is
			// set below 1); the rest collapses.
			final float target = (yvel < 0 || (yvel == 0 && slideOffset > 0.5f)) ? anchorPoint : 0.0f;
			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(target));
			invalidate();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return slideRange;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return child.getLeft();
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			final int highest = topForOffset(1.0f) - exceedHeight;
			return Math.min(Math.max(top, highest), collapsedTop());
		}
	}

	/**
	 * Keeps the panel state over a configuration change.
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator2();
		PanelState slideState;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, byte unused) {
			super(in);
			try {
				slideState = Enum.valueOf(PanelState.class, in.readString());
			} catch (IllegalArgumentException e) {
				slideState = PanelState.COLLAPSED;
			}
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(slideState.toString());
		}
	}

	/**
	 * The team screen's panel watcher: as the panel rises, the team name in it slides up under
	 * the header and the header's title surface takes its place.
	 */
	public static class TopPositionListener {
		private final Activity activity;

		public TopPositionListener(Activity activity) {
			this.activity = activity;
		}

		public void onTopPosition(int top) {
			final DrawTitleSurfaceview title = (DrawTitleSurfaceview) activity.findViewById(R.id.surfaceTeamInfoTitle);
			final TextView name = (TextView) activity.findViewById(R.id.textViewTeamName);
			if (title == null || name == null) {
				return;
			}
			// The name's top in this layout, whose top edge is the header's bottom: below 0 it
			// has passed under the header.
			title.setTitle(name.getText().toString(), top + name.getTop());
		}
	}

	/**
	 * The event screen's slide listener: the top hint shows as the panel rises and fades as it
	 * falls.
	 */
	public static class u2ca implements PanelSlideListener {
		private final Activity activity;

		public u2ca(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onPanelSlide(View panel, float slideOffset) {
			final TextView hint = (TextView) activity.findViewById(R.id.event_top_hint);
			if (hint != null) {
				final int alpha = (int) (255 * Math.min(Math.max(slideOffset, 0.0f), 1.0f));
				hint.setTextColor(Color.argb(alpha, 255, 255, 255));
			}
		}

		@Override
		public void onPanelCollapsed(View panel) {
		}

		@Override
		public void onPanelExpanded(View panel) {
		}

		@Override
		public void onPanelAnchored(View panel) {
		}
	}
}
