/*
 * Detects a soft keyboard opening or closing from size changes of this layout. When the width
 * stays the same and the height shrinks by more than a quarter of the screen height, it reports
 * the keyboard as shown; when the height grows by that much, it reports it as hidden. The listener
 * is then called, and the layout re-measures itself with the specs saved by the last onMeasure.
 */
package com.ralnevio.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

public class MyLoginRelativeLayout extends RelativeLayout {
	/**
	 * Last state reported to the listener; it changes only when a height change passes the
	 * threshold.
	 */
	private boolean keyboardShown = false;
	
	/**
	 * When null, onSizeChanged skips detection entirely.
	 */
	private OnKeyboardStateListener listener;
	// 屏幕宽度
	private int screenWidth;
	// 屏幕高度
	private int screenHeight;
	// 宽高测量规格
	private int widthSpec;
	private int heightSpec;

	public MyLoginRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyLoginRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout editor preview skips the display lookup, so both screen sizes stay 0.
		if(isInEditMode()){
			return;
		}
		// The context must be an Activity, or the cast throws ClassCastException.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.widthSpec = widthMeasureSpec;
		this.heightSpec = heightMeasureSpec;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		if(listener != null  // 回调接口是否为空 
				&& w == oldw  // 宽度是否变化了 
				&& oldw != 0 && oldh != 0) { // 原来的宽高有效
			// With a screen height of 1920 the threshold is 480, so a drop from 1800 to 1000 (800)
			// counts as shown. A drop from 1800 to 1500 (300) returns without a callback.
			if(h < oldh  // 高度是否减小
					&& Math.abs(h - oldh) > screenHeight * 1 / 4 // 改变量超过1/4屏幕高度
					) {
				this.keyboardShown = true;
			} else if(h > oldh
					&& Math.abs(h - oldh) > screenHeight * 1 / 4
					) {
				this.keyboardShown = false;
			} else {
				return;
			}
			listener.onKeyboardStateChanged(keyboardShown);
			// 重新测量自身尺寸
			this.measure(widthSpec - w + getWidth(), heightSpec - h + getHeight());
		}
	}
	
	public void setOnSizeChangedListenner(OnKeyboardStateListener listener) {
		this.listener = listener;
	}

	public interface OnKeyboardStateListener{
		public void onKeyboardStateChanged(boolean shown); 
	}
}
