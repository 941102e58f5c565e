/*
 * A RelativeLayout that is themed and registered in a static list in the same way as
 * MainLinearLayout. It also turns large height changes into a keyboardVisible flag. onMeasure
 * stores the last measure specs. onSizeChanged compares the new height with the old one and, when
 * the flag flips, measures again from those stored specs. This tracking runs only after
 * setOnSizeChangedListenner has stored a non-null listener.
 */
package com.ralnevio.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import unnamed.FragmentManagerCompat;
import unnamed.MainRelativeLayoutHandler;

/**
 * MainRelativeLayout 内填充背景图用
 *
 */
public class MainRelativeLayout extends RelativeLayout {
	
	/**
	 * Becomes true when the height shrinks past the threshold and false when it grows past it; any
	 * smaller change leaves it as it was.
	 */
	private boolean keyboardVisible = false;
	/**
	 * Filled from the default display only by the two-argument constructor. The other constructors
	 * leave both at 0, which makes the onSizeChanged threshold 0.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Raw MeasureSpec ints from the latest onMeasure, with the mode bits included, not measured
	 * sizes.
	 */
	private int lastMeasureWidth;
	private int lastMeasureHeight;
	private FragmentManagerCompat.OnCorpusSelectedListener listener;

    public static MainRelativeLayoutHandler helper = new MainRelativeLayoutHandler();
    private static ArrayList<MainRelativeLayout> layouts = new ArrayList<MainRelativeLayout>();

    public static ArrayList getLayouts()
    {
        return layouts;
    }

    public static void setBackgroundStyle(MainRelativeLayout layout, int themeId)
    {
        applyBackground(layout, themeId);
    }


    private MainRelativeLayout selfLayout;

	public MainRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) return;

		// The cast requires an Activity context; any other Context throws ClassCastException here.
		Activity activity = (Activity)context;
		// Display.getWidth and getHeight give the display size in pixels, and that height is the
		// reference for the keyboard threshold.
		Display display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

        if(!isInEditMode()) {
            selfLayout = this;
            layouts.add(selfLayout);
            applyBackground(selfLayout, ChanceApplication.getThemeId());
        }
	}
	
	public MainRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        if(!isInEditMode()) {
            selfLayout = this;
            layouts.add(selfLayout);
            applyBackground(selfLayout, ChanceApplication.getThemeId());
        }
	}

    public MainRelativeLayout(Context context) {
        super(context);
        if(!isInEditMode()) {
            selfLayout = this;
            layouts.add(selfLayout);
            applyBackground(selfLayout, ChanceApplication.getThemeId());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // An IllegalStateException from child layout is printed and swallowed; other exceptions
        // still propagate.
        try
        {
            super.onLayout(changed, l, t, r, b);
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Saved after super.onMeasure so that onSizeChanged can rebuild the specs later.
		lastMeasureWidth = widthMeasureSpec;
		lastMeasureHeight = heightMeasureSpec;
	}

    // 高度变化超过屏幕高度的四分之一时，视为软键盘弹出或收起
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// With no listener, size changes are ignored entirely.
		if(listener != null) {
			// A width change, or a first sizing where the old size is 0, is not treated as a
			// keyboard event.
			if(w != oldw || oldw == 0 || oldh == 0) {
				return;
			}
			
			// Example: with screenHeight 1920 the threshold is 480. A drop from 1800 to 1100 (700)
			// sets the flag true, a rise back sets it false, and a change of 300 returns without
			// measuring.
			if(h < oldh && Math.abs(h - oldh) > (1 * screenHeight / 4)) {
				keyboardVisible = true;
			}
			else if(h > oldh && Math.abs(h - oldh) > (1 * screenHeight / 4)){
				keyboardVisible = false;
			}
			else{
				return;
			}
			
			// Shifts the stored specs by the gap between getWidth()/getHeight() and w/h. When the
			// view already reports w and h, the specs are reused exactly as recorded.
			measure(lastMeasureWidth - w + getWidth(), lastMeasureHeight - h + getHeight());
		}
	}
	
	/**
	 * Only stores the listener; a non-null value turns on the checks in onSizeChanged, and null
	 * turns them off.
	 */
	public void setOnSizeChangedListenner(FragmentManagerCompat.OnCorpusSelectedListener listener) {
		this.listener = listener;
	}

    // 按主题编号设置背景，1000 为自定义背景
    private static void applyBackground(MainRelativeLayout layout, int themeId) {
        // Errors while setting the background are printed and swallowed.
        try {
            switch (themeId) {

                case 1:

                    layout.setBackgroundResource(R.drawable.theme_bg_1);
                    break;

                case 2:
                    layout.setBackgroundResource(R.drawable.theme_bg_2);
                    break;

                case 3:
                    layout.setBackgroundResource(R.drawable.theme_bg_3);
                    break;

                case 4:
                    layout.setBackgroundResource(R.drawable.theme_bg_4);
                    break;

                case 5:
                    layout.setBackgroundResource(R.drawable.theme_bg_5);
                    break;

                case 1000:
                    layout.setBackground(ChanceApplication.getBackgroundDrawable());
                    break;

                // Ids outside 1 to 5 and 1000 get the default drawable.
                default:
                    layout.setBackgroundResource(R.drawable.theme_bg_default);
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes this exact instance from the shared list, then drops its background drawable.
        layouts.remove(this);
        this.setBackground(null);
    }
}
