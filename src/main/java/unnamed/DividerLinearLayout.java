/*
 * LinearLayout that draws a divider drawable between visible children, in the middle position
 * only. While measuring, it swaps a qualifying child's leading margin for the divider's thickness
 * to reserve space, and keeps the original margin in a weak map so it can be restored later.
 * onDraw then paints the divider into that reserved gap. setDividerDrawable caches the drawable's
 * intrinsic size, which both passes read.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.WeakHashMap;

public final class DividerLinearLayout extends LinearLayout {
	/**
	 * Order matters: typedArray indexes 0, 1 and 2 map to divider, showDividers and dividerPadding
	 * in this array.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.divider,
			android.R.attr.showDividers, android.R.attr.dividerPadding };
	private Drawable divider;
	private int dividerHeight;
	private int dividerWidth;
	private int dividerPadding;
	private int showDividers;
	/**
	 * Original top or left margins of children whose margin was replaced by a divider. Weak keys
	 * let removed children be collected.
	 */
	private final WeakHashMap<View, Integer> savedMargins = new WeakHashMap<View, Integer>();

	public DividerLinearLayout(Context context) {
		super(context);
		// With no attribute set given, the values come from the theme's default style attribute
		// passed here.
		TypedArray typedArray = context.obtainStyledAttributes(null,
				ATTRS, 2130772281, 0);
		setDividerDrawable(typedArray.getDrawable(0));
		this.dividerPadding = typedArray.getDimensionPixelSize(2, 0);
		this.showDividers = typedArray.getInteger(1, 0);
		typedArray.recycle();
	}

	public final void setDividerDrawable(Drawable drawable) {
		// The same drawable again returns early and avoids a needless relayout.
		if (drawable == this.divider) {
			return;
		}
		this.divider = drawable;
		if (drawable != null) {
			this.dividerWidth = drawable.getIntrinsicWidth();
			this.dividerHeight = drawable.getIntrinsicHeight();
		} else {
			this.dividerWidth = 0;
			this.dividerHeight = 0;
		}
		// With no divider the view skips onDraw. The relayout applies the new thickness to child
		// margins.
		setWillNotDraw(drawable == null);
		requestLayout();
	}

	protected final void measureChildWithMargins(View child, int parentWidthMeasureSpec,
			int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		int index = indexOfChild(child);
		int orientation = getOrientation();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child
				.getLayoutParams();
		if (hasDividerBeforeChildAt(index)) {
			// The margin is saved only once, so later measure passes do not record the divider
			// size as the original margin.
			if (!this.savedMargins.containsKey(child)) {
				this.savedMargins.put(child, orientation == VERTICAL ? params.topMargin
						: params.leftMargin);
			}
			// The divider replaces the margin rather than adding to it. A 10px top margin with a
			// 2px divider becomes 2px while the divider is shown.
			if (orientation == VERTICAL) {
				params.topMargin = this.dividerHeight;
			} else {
				params.leftMargin = this.dividerWidth;
			}
		} else if (this.savedMargins.containsKey(child)) {
			// The child no longer needs a divider, for example because its earlier siblings became
			// GONE, so its saved margin is put back and forgotten.
			int saved = this.savedMargins.remove(child);
			if (orientation == VERTICAL) {
				params.topMargin = saved;
			} else {
				params.leftMargin = saved;
			}
		}
		int childCount = getChildCount();
		if ((index == childCount - 1) && (hasDividerBeforeChildAt(childCount))) {
			if (orientation == VERTICAL) {
				params.bottomMargin = this.dividerHeight;
			} else {
				params.rightMargin = this.dividerWidth;
			}
		}
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
				parentHeightMeasureSpec, heightUsed);
	}

	protected final void onDraw(Canvas canvas) {
		if (this.divider != null) {
			int i;
			// Children form rows, so each divider is a horizontal strip.
			if (getOrientation() == VERTICAL) {
				i = getChildCount();
				for (int j = 0;; j++) {
					if (j >= i) {
						if (!hasDividerBeforeChildAt(i)) {
							break;
						}
						View child = getChildAt(i - 1);
						if (child == null) {
							i = getHeight() - getPaddingBottom()
									- this.dividerHeight;
						} else {
							i = child.getBottom();
						}
						drawHorizontalDivider(canvas, i);
						break;
					}
					View child = getChildAt(j);
					if (child == null) {
						continue;
					}
					// Gone children take no divider.
					if (child.getVisibility() == View.GONE) {
						continue;
					}
					if (!hasDividerBeforeChildAt(j)) {
						continue;
					}
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child
							.getLayoutParams();
					// Drawn in the gap the margin reserved: a child at top 120 with topMargin 2
					// gets a divider from 118 to 120.
					drawHorizontalDivider(canvas,
							child.getTop() - params.topMargin);
				}
			} else {
				i = getChildCount();
				for (int j = 0;; j++) {
					if (j >= i) {
						if (!hasDividerBeforeChildAt(i)) {
							break;
						}
						View child = getChildAt(i - 1);
						if (child == null) {
							i = getWidth() - getPaddingRight()
									- this.dividerWidth;
						} else {
							i = child.getRight();
						}
						drawVerticalDivider(canvas, i);
						break;
					}
					View child = getChildAt(j);
					if (child == null) {
						continue;
					}
					if (child.getVisibility() == View.GONE) {
						continue;
					}
					if (!hasDividerBeforeChildAt(j)) {
						continue;
					}
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child
							.getLayoutParams();
					drawVerticalDivider(canvas,
							child.getLeft() - params.leftMargin);
				}
			}
		}
		super.onDraw(canvas);
	}

	private void drawHorizontalDivider(Canvas canvas, int top) {
		// Spans the content width, inset on each side by the padding plus dividerPadding.
		this.divider.setBounds(getPaddingLeft() + this.dividerPadding,
				top,
				getWidth() - getPaddingRight() - this.dividerPadding,
				top + this.dividerHeight);
		this.divider.draw(canvas);
	}

	private void drawVerticalDivider(Canvas canvas, int left) {
		// Spans the content height from left, inset at top and bottom by the padding plus
		// dividerPadding.
		this.divider
				.setBounds(
						left,
						getPaddingTop() + this.dividerPadding,
						left + this.dividerWidth,
						getHeight() - getPaddingBottom() - this.dividerPadding);
		this.divider.draw(canvas);
	}

	// Middle dividers only: true when some earlier child is not GONE.
	protected boolean hasDividerBeforeChildAt(int childIndex) {
		boolean hasDivider = false;
		// The first index and the index just past the last child get no divider from this method.
		if ((childIndex == 0) || (childIndex == getChildCount())) {
			return hasDivider;
		}
		// Only the middle bit counts; the beginning and end bits are ignored.
		if ((this.showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
			boolean foundVisible = false;
			// Walks back past GONE siblings. Reaching -1 means every earlier child is GONE, so the
			// result stays false.
			for (int j = childIndex - 1;; j--) {
				if (j >= 0) {
					if (getChildAt(j).getVisibility() == View.GONE) {
						continue;
					}
					foundVisible = true;
				}
				if (!foundVisible) {
					break;
				}
				hasDivider = true;
				break;
			}
		}
		return hasDivider;
	}
}
