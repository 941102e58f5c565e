/*
 * Measures at the full height of all its rows instead of the height its parent offers.
 */
package com.ralnevio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FreshMyGridView extends GridView {

	public FreshMyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
		// leaving 30 bits for the size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
