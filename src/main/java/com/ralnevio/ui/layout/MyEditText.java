/*
 * An EditText that rules white horizontal lines across its full width before EditText draws the
 * text on top. Each onDraw builds a new Paint and reads the current line count and line height. It
 * draws one line above the first text line, then one more per line of text.
 */
package com.ralnevio.ui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
    private Paint paint;

    private int lineCount;
    private int lineHeight;

    public MyEditText(Context context) {
        super(context);
    }


    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);

        lineCount = this.getLineCount();
        lineHeight = this.getLineHeight();

        // The start y is the top compound padding, plus the extra line spacing on API 16 and later
        // (where getLineSpacingExtra exists), plus 15 px. On older APIs, 20 dp converted to pixels
        // and rounded is used instead of the spacing: density 2 gives 40.5, truncated to 40.
        float rectangleTop = getCompoundPaddingTop() + (Build.VERSION.SDK_INT > 15 ? getLineSpacingExtra() : (int) (20 * getContext().getResources().getDisplayMetrics().density + 0.5f)) + 15.0f;

        // 在每行文字下方画一条白色横线
        canvas.drawLine(0, rectangleTop, this.getRight(), rectangleTop, paint);

        // Each pass steps down one line height, so 3 text lines give rules at top, top+h, top+2h
        // and top+3h.
        for (int i = 0; i < lineCount; i++) {
            rectangleTop += lineHeight;
            canvas.drawLine(0, rectangleTop, this.getRight(), rectangleTop, paint);
            canvas.save();
        }
        // Drawing the lines first lets the text paint over them.
        super.onDraw(canvas);
        canvas.restore();
    }
}
