package com.ralnevio.ui.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// image view that spans the screen width with a fixed aspect ratio
public class MyImageView extends ImageView {
	private boolean mounted = false;
	private boolean pressed = false;
	private boolean selected = false;
	private boolean checked = false;
	private Context context;
	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int mode = 0;

	// width is the screen width, height is 0.61 of it
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super result is overwritten below, so the parent's measure specs have no effect on
		// the final size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		context = this.getContext();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// For example, a 1080 px wide screen gives 1080 × 0.61 = 658.8, truncated to 658 px.
		setMeasuredDimension(width, (int) (width * 0.61));
	}
}
