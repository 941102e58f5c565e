/*
 * Paints a crop guide over its area: a semi-transparent black frame around a clear square, with a
 * thin white outline just outside that square. The square's side is the view's shorter dimension
 * minus 50, and it is inset 25 pixels from each long edge and centred along the long side. A
 * landscape view is drawn using the rotated portrait layout.
 */
package com.ralnevio.ui.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
 
    public ClipView(Context context) {
        super(context);
    }
 
    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
 
    
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
      //得到View的宽
        int viewHeight = getWidth();
        //得到View的高
        int viewWidth = getHeight();
        // After this block viewHeight holds the shorter side and viewWidth the longer one, despite
        // the names.
        if (viewHeight > viewWidth) {
            int swap = viewHeight;
            viewHeight = viewWidth;
            viewWidth = swap;
            // Turn the canvas so x runs along the short side and y along the long side.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        Paint p = new Paint();
        // Alpha 0xAA dims the image outside the window while leaving it visible.
        p.setColor(0xAA000000);
 
        // The window's top edge is (long - short + 50) / 2 with integer division. For a 720x1280
        // view that is 305, so the window spans 305 to 975 vertically and 25 to 695 across, a 670
        // pixel square.
        canvas.drawRect(0, 0, viewHeight,(viewWidth -viewHeight + 50) / 2, p);//画上的阴影
        canvas.drawRect( 0,(viewWidth - viewHeight + 50) / 2, 25,(viewWidth - viewHeight + 50) / 2+viewHeight - 50, p);//画 左边阴影
        canvas.drawRect(viewHeight - 25, (viewWidth -viewHeight + 50) / 2, viewHeight ,(viewWidth -viewHeight + 50) / 2+viewHeight - 50 , p);//画右面阴影
        canvas.drawRect(0, (viewWidth - viewHeight + 50) / 2+viewHeight - 50, viewHeight ,viewWidth, p);//画下面阴影
        /*画裁剪出来的方框*/
        p.setColor(0xFFFFFFFF);
        p.setStrokeWidth(2);
        p.setStyle(Paint.Style.STROKE);
        //1区
        float left = 23;
        // The outline sits 2 pixels outside the window, at 23 to 697 across and 303 to 977 down in
        // the 720x1280 example.
        float top = (viewWidth -viewHeight + 50) / 2 - 2;
        float right = viewHeight - 23;
        float bottom = (viewWidth -viewHeight + 50) / 2 - 2;
        //2区
        float left2 = 23;
        float top2 = (viewWidth -viewHeight + 50) / 2 - 2;
        float right2 = 23;
        float bottom2 = (viewWidth -viewHeight + 50) / 2 + viewHeight - 48;
        //3区
        float left3 = viewHeight - 23;
        float top3 = (viewWidth -viewHeight + 50) / 2 - 2;
        float right3 = viewHeight - 23;
        float bottom3 = (viewWidth -viewHeight + 50) / 2 + viewHeight - 48;
        //4区
        float left4 = 23;
        float top4 = (viewWidth -viewHeight + 50) / 2 + viewHeight - 48;
        float right4 = viewHeight - 23;
        float bottom4 = (viewWidth -viewHeight + 50) / 2 + viewHeight - 48;
         
        //四条线
        canvas.drawLine(left, top, right, bottom, p);
        canvas.drawLine(left2, top2, right2, bottom2, p);
        canvas.drawLine(left3, top3, right3, bottom3, p);
        canvas.drawLine(left4, top4, right4, bottom4, p);    
    }
 
}
