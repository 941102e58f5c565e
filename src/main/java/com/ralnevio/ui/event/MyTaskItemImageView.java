/*
 * Sizes a task image from the screen width and density alone, ignoring the sizes the parent
 * offers.
 */
package com.ralnevio.ui.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyTaskItemImageView extends ImageView {
	private Context context;
	public MyTaskItemImageView(Context context) {
		super(context);
	}

	public MyTaskItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTaskItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// width is the screen width minus 95dp, height is 1.78 times the width
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		context=this.getContext();
		// Example: a screen 1080 px wide at density 2 gives 95 * 2 + 0.5 = 190.5, cut to 190, so
		// the width is 890 and the height is 890 * 1.78 = 1584.2, cut to 1584.
		int width = context.getResources().getDisplayMetrics().widthPixels
				- (int) (95
						* context.getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(width, (int) (width * 1.78));
	}
}
