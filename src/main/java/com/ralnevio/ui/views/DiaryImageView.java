/*
 * An image view that adds nothing to RecyclingImageView: the shorter constructors pass null
 * attributes and style 0 to the full one, and measuring is left to the parent class.
 */
package com.ralnevio.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class DiaryImageView extends RecyclingImageView {

	public DiaryImageView(Context context) {
		this(context, null);
	}

	public DiaryImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiaryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
