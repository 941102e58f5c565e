/*
 * A ListView for dialog lists that swaps its selector drawable on each touch-down, before the row
 * is pressed. The swap depends on where the touched row sits in the adapter.
 */
package com.ralnevio.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ralnevio.ui.R;

public class MySimpleDialogListView extends ListView {
	
	
	public MySimpleDialogListView(Context context) {
		super(context);
	}
	
	public MySimpleDialogListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySimpleDialogListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// 按按下的条目是否为首项/末项选用不同的选择器背景
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int position;
			// pointToPosition returns -1 when the touch lands on no row; the current selector is
			// then kept.
			if((position = pointToPosition((int)ev.getX(), (int)ev.getY())) != -1){
				// Example: with 1 item, position 0 is both first and last and gets the single
				// selector. With 4 items, 0 gets top, 3 gets bottom, and 1 and 2 get middle.
				if(position == 0){
					if(position == getAdapter().getCount() - 1)
						setSelector(R.drawable.dialog_list_selector_single);
					else
						setSelector(R.drawable.dialog_list_selector_top);
					break;
				}
				if(position == getAdapter().getCount() - 1)
					setSelector(R.drawable.dialog_list_selector_bottom);
				else
					setSelector(R.drawable.dialog_list_selector_middle);
			}
			break;
		}
		// Always defers to ListView, so the selector swap never intercepts or consumes the
		// gesture.
		return super.onInterceptTouchEvent(ev);
	}
}
