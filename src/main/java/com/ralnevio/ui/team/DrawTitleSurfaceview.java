/*
 * Draws one horizontally centered title on a transparent surface placed above the window.
 * setTitle(title) puts the title at the vertical center in full white. setTitle(title, offset)
 * with an offset of zero or less moves the baseline down and turns it greyer as the offset nears
 * zero, and a positive offset resets it. Each change redraws at once by locking the surface
 * canvas.
 */
package com.ralnevio.ui.team;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawTitleSurfaceview extends SurfaceView implements SurfaceHolder.Callback{
	
	private Context context;
	private SurfaceHolder holder;
	private Rect textBounds;
	private String title = "";
	private Paint paint = new Paint();
	private int textY = 0;
	private int textHeight = 0;
	private int centerY = 0;
	private int viewHeight,viewWidth;
	/**
	 * Used as the grey level of the text, not its opacity: drawTitle paints at full opacity with
	 * red, green and blue all set to this value.
	 */
	private int alpha = 255;
	
	public DrawTitleSurfaceview(Context context) {
		super(context);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(true);
	}
	public DrawTitleSurfaceview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(true);
	}
	public void setToTop(boolean isZorderOnTop){
		setZOrderOnTop(isZorderOnTop);
	}
	public void setTextSize(int size){
		if(paint == null){
			return;
		}
		paint.setTextSize(size);
	}
	public void setTitle(String title){
		alpha = 255;
		this.title = title;
		textY = centerY;
		drawFrame();
	}
	public void setTitle(String title,int textOffset){
		if(textOffset > 0){
			alpha = 255;
			textY = centerY;
			this.title = title;
			drawFrame();
			return;
		}
		//y = textOffset + viewHeight + textHeight/2
		int expectTextY = viewHeight + textOffset + textHeight/2;
		if(expectTextY >= centerY){
			if(textY == expectTextY){
				return;
			}else{
				this.title = title;
				textY = expectTextY;
			}
		}else{
			expectTextY = centerY;
			if(textY == expectTextY){
				return;
			}else{
				this.title = title;
				textY = centerY;
			}
		}
		// Grey falls linearly from 255 at the center to 75 at offset 0. Example: height 100 with
		// font top -32 and bottom 8 gives textHeight 40 and centerY 62; offset -20 gives textY 100
		// and grey 255 - 38*180/58 = 255 - 117 = 138.
		alpha = Math.abs(textY-centerY)*180/((viewHeight+textHeight/2) - centerY);
		alpha = 255 - alpha;
		drawFrame();
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// view高度
        viewHeight = this.getHeight();  
        viewWidth = this.getWidth();  
        textBounds = new Rect(0, 0, viewWidth , viewHeight );  
        // 获取画笔的字体高度  
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();  
        // 绘制文字的基准线y坐标，值调整到画布中心  
        textY = centerY = (textBounds.top  
                + (textBounds.bottom - textBounds.top - fontMetricsInt.bottom + fontMetricsInt.top)  
                / 2 - fontMetricsInt.top); 
        textHeight = fontMetricsInt.bottom - fontMetricsInt.top;
	}
	private void drawTitle(Canvas canvas){
		if (null == canvas) {
			return;
		}
		// 清除画布
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		paint.setStrokeWidth(2.0F);
		Typeface typeFace = Typeface.create("宋体", Typeface.NORMAL);
		paint.setTypeface(typeFace);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setARGB(255, alpha, alpha, alpha);
		// 绘制数据内容
		canvas.drawText(title, textBounds.centerX(), textY, paint);
	}
	private void drawFrame(){
		holder.setFormat(PixelFormat.TRANSPARENT);//transparent透明
		Canvas canvas = null;
		try {
			// lockCanvas gives null while the surface is unavailable; drawTitle then does nothing
			// and nothing is posted.
			canvas = holder.lockCanvas();
			drawTitle(canvas);
		} finally {
			if (null != canvas) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Draws the current title as soon as the surface exists, covering setTitle calls made
		// before it was ready.
		drawFrame();
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
