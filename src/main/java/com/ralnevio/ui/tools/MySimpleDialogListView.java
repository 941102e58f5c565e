/*
 * Swaps the list's press selector on each touch-down so the highlight shape fits the touched row's
 * place: a lone row, the first row, the last row, or one in between. The swap happens while
 * intercepting, before the row handles the touch.
 */
package com.ralnevio.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

public class MySimpleDialogListView extends ListView {
	public MySimpleDialogListView(Context context) {
		super(context);
	}

	public MySimpleDialogListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySimpleDialogListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// pick the selector shape by the row's place in the list
			int postId = this.pointToPosition(x, y);
			if (postId != AdapterView.INVALID_POSITION) {
				if (postId == 0) {
					// With one row, position 0 is also count - 1, so a single-row list gets the
					// corner selector rather than the top one.
					if (postId == this.getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.ease_corner_selector);
					} else {
						this.setSelector(R.drawable.ease_top_selector);
					}
				} else if (postId == this.getAdapter().getCount() - 1) {
					this.setSelector(R.drawable.ease_down_selector);
				} else {
					this.setSelector(R.drawable.ease_center_selector);
				}
			}

			break;
		}
		// Always defers to ListView, so this override never changes whether the touch is
		// intercepted.
		return super.onInterceptTouchEvent(ev);
	}
}
