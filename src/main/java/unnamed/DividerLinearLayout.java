package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.WeakHashMap;

/**
 * LinearLayout that draws its own divider into child margins it reserves during measure.
 */
public final class DividerLinearLayout extends LinearLayout {
	/**
	 * Order matters: the constructor reads index 0 as divider, 1 as showDividers and 2 as
	 * dividerPadding.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.divider,
			android.R.attr.showDividers, android.R.attr.dividerPadding };
	private Drawable divider;
	private int dividerHeight;
	private int dividerWidth;
	private int dividerPadding;
	private int showDividers;
	private final WeakHashMap<View, Integer> savedMargins = new WeakHashMap<View, Integer>();

	public DividerLinearLayout(Context paramContext) {
		super(paramContext);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(null,
				ATTRS, 2130772281, 0);
		setDividerDrawable(localTypedArray.getDrawable(0));
		this.dividerPadding = localTypedArray.getDimensionPixelSize(2, 0);
		this.showDividers = localTypedArray.getInteger(1, 0);
		localTypedArray.recycle();
	}

	/**
	 * Passing the current drawable again does nothing, so no extra layout pass is triggered.
	 */
	public final void setDividerDrawable(Drawable paramDrawable) {
		if (paramDrawable == this.divider) {
			return;
		}
		this.divider = paramDrawable;
		if (paramDrawable != null) {
			this.dividerWidth = paramDrawable.getIntrinsicWidth();
			this.dividerHeight = paramDrawable.getIntrinsicHeight();
		} else {
			this.dividerWidth = 0;
			this.dividerHeight = 0;
		}
		// With no divider, drawing is skipped entirely.
		setWillNotDraw(paramDrawable == null);
		// Child margins come from the divider size, so they must be measured again.
		requestLayout();
	}

	/**
	 * Replaces, not adds to, the child's own top or left margin whenever a divider precedes it.
	 */
	protected final void measureChildWithMargins(View paramView, int paramInt1,
			int paramInt2, int paramInt3, int paramInt4) {
		int i = indexOfChild(paramView);
		int j = getOrientation();
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) paramView
				.getLayoutParams();
		if (hasDividerBeforeChildAt(i)) {
			if (!this.savedMargins.containsKey(paramView)) {
				this.savedMargins.put(paramView, j == VERTICAL ? localLayoutParams.topMargin
						: localLayoutParams.leftMargin);
			}
			if (j == VERTICAL) {
				localLayoutParams.topMargin = this.dividerHeight;
			} else {
				localLayoutParams.leftMargin = this.dividerWidth;
			}
		} else if (this.savedMargins.containsKey(paramView)) {
			int saved = this.savedMargins.remove(paramView);
			if (j == VERTICAL) {
				localLayoutParams.topMargin = saved;
			} else {
				localLayoutParams.leftMargin = saved;
			}
		}
		int k = getChildCount();
		if ((i == k - 1) && (hasDividerBeforeChildAt(k))) {
			if (j == VERTICAL) {
				localLayoutParams.bottomMargin = this.dividerHeight;
			} else {
				localLayoutParams.rightMargin = this.dividerWidth;
			}
		}
		super.measureChildWithMargins(paramView, paramInt1, paramInt2,
				paramInt3, paramInt4);
	}

	protected final void onDraw(Canvas paramCanvas) {
		if (this.divider != null) {
			int i;
			// 1 is VERTICAL. Children form rows, so each divider is a horizontal strip.
			if (getOrientation() == 1) {
				i = getChildCount();
				for (int j = 0;; j++) {
					if (j >= i) {
						if (!hasDividerBeforeChildAt(i)) {
							break;
						}
						View localView = getChildAt(i - 1);
						if (localView == null) {
							i = getHeight() - getPaddingBottom()
									- this.dividerHeight;
						} else {
							i = localView.getBottom();
						}
						drawHorizontalDivider(paramCanvas, i);
						break;
					}
					View localView = getChildAt(j);
					if (localView == null) {
						continue;
					}
					// 8 is View.GONE. Gone children take no divider.
					if (localView.getVisibility()
							== 8) {
						continue;
					}
					if (!hasDividerBeforeChildAt(j)) {
						continue;
					}
					LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams) localView
							.getLayoutParams();
					// Draws into the margin reserved in measure. Example: a child top of 120 with
					// a topMargin of 4 puts the strip at 116.
					drawHorizontalDivider(paramCanvas,
							localView.getTop() - localLayoutParams1.topMargin);
				}
			} else {
				i = getChildCount();
				for (int j = 0;; j++) {
					if (j >= i) {
						if (!hasDividerBeforeChildAt(i)) {
							break;
						}
						View localView = getChildAt(i - 1);
						if (localView == null) {
							i = getWidth() - getPaddingRight()
									- this.dividerWidth;
						} else {
							i = localView.getRight();
						}
						drawVerticalDivider(paramCanvas, i);
						break;
					}
					View localView = getChildAt(j);
					if (localView == null) {
						continue;
					}
					if (localView.getVisibility()
							== 8) {
						continue;
					}
					if (!hasDividerBeforeChildAt(j)) {
						continue;
					}
					LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams) localView
							.getLayoutParams();
					drawVerticalDivider(paramCanvas,
							localView.getLeft() - localLayoutParams2.leftMargin);
				}
			}
		}
		super.onDraw(paramCanvas);
	}

	/**
	 * Spans the width less padding and dividerPadding on both sides. Example: width 400, padding
	 * 10 and dividerPadding 8 give x from 18 to 382.
	 */
	private void drawHorizontalDivider(Canvas paramCanvas, int paramInt) {
		this.divider.setBounds(getPaddingLeft() + this.dividerPadding,
				paramInt,
				getWidth() - getPaddingRight() - this.dividerPadding,
				paramInt + this.dividerHeight);
		this.divider.draw(paramCanvas);
	}

	private void drawVerticalDivider(Canvas paramCanvas, int paramInt) {
		this.divider
				.setBounds(
						paramInt,
						getPaddingTop() + this.dividerPadding,
						paramInt + this.dividerWidth,
						getHeight() - getPaddingBottom() - this.dividerPadding);
		this.divider.draw(paramCanvas);
	}

	// Middle dividers only: true when some earlier child is not GONE.
	protected boolean hasDividerBeforeChildAt(int paramInt) {
		boolean flag1 = false;
		// Index 0 and childCount always return false, whatever showDividers says.
		if ((paramInt == 0) || (paramInt == getChildCount())) {
			return flag1;
		}
		// 2 is LinearLayout.SHOW_DIVIDER_MIDDLE. The beginning (1) and end (4) bits are ignored.
		if ((this.showDividers & 2) != 0) {
			boolean flag2 = false;
			// Example: for children A, a GONE B and C, C gets a divider because A is visible.
			for (int j = paramInt - 1;; j--) {
				if (j >= 0) {
					if (getChildAt(j).getVisibility() == 8) {
						continue;
					}
					flag2 = true;
				}
				if (!flag2) {
					break;
				}
				flag1 = true;
				break;
			}
		}
		return flag1;
	}
}
