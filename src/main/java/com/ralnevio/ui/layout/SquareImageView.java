/*
 * An image view whose height follows its width. onMeasure passes the width spec as both specs to
 * the parent measure, so the height gets the same size and mode as the width.
 */
package com.ralnevio.ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnevio.ui.views.RecyclingImageView;

/**
 * SquareImageView:高度与宽度相同的ImageView。
 */
public class SquareImageView extends RecyclingImageView
{

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public SquareImageView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// Example: a 300 px EXACTLY width spec is also used for the height, giving a 300 by 300
		// request.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}


}
