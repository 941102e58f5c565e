/*
 * Makes a ListView measure tall enough for all of its rows, so a scrolling parent does the
 * scrolling instead. Only the height spec is replaced; the width spec passes through unchanged.
 */
package com.ralnevio.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * DiaryItemListView：按全部内容测量高度的ListView。
 *
 */
public class DiaryItemListView extends ListView {


	public DiaryItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DiaryItemListView(Context context) {
		super(context);
	}

	public DiaryItemListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can carry, and
		// AT_MOST lets the list take as much height as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
