/*
 * Draws an ImageView with chosen corners rounded. It renders the view into an offscreen bitmap,
 * erases the sliver outside the arc at each chosen corner, and then copies the bitmap to the
 * screen. The radius and the four corner flags are read once at construction, and the mask and
 * copy paints are built there and reused on every draw. Measuring ignores the parent's constraints
 * and sizes the view to the full display width, with a height of 65% of that width.
 */
package com.ralnevio.ui.bangbang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import unnamed.StyleableAttrs;

public class RoundAngleImageView extends ImageView {
    private Paint bitmapPaint;
    private Paint maskPaint;
    private int radius = 0;
    private boolean roundBottomLeft = false;
    private boolean roundBottomRight = false;
    private boolean roundTopLeft = false;
    private boolean roundTopRight = false;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Reads the radius from index 0 and the top-left, bottom-left, top-right and bottom-right
     * flags from indices 1 to 4, keeping the field defaults when an attribute is absent. Without
     * attributes the radius is scaled by display density, so 5 at density 2 becomes 10, while the
     * default of 0 stays 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundAngleImageView);
            radius = typedArray.getDimensionPixelSize(0, this.radius);
            this.roundTopLeft = typedArray.getBoolean(1, this.roundTopLeft);
            this.roundBottomLeft = typedArray.getBoolean(2, this.roundBottomLeft);
            this.roundTopRight = typedArray.getBoolean(3, this.roundTopRight);
            this.roundBottomRight = typedArray.getBoolean(4, this.roundBottomRight);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            this.radius = (int) (density * this.radius);
        }

        maskPaint = new Paint();
        maskPaint.setColor(-1);
        maskPaint.setAntiAlias(true);
        // DST_OUT with an opaque color erases the destination wherever the mask is drawn, which
        // makes the corner pieces transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = null;
        try {
            // Bitmap.createBitmap throws when the view has zero width or height; the catch below
            // logs this and nothing is drawn.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas drawCanvas = new Canvas(bitmap);
            super.draw(drawCanvas);

            // Each corner path runs from one edge point to the corner and on to the other edge
            // point, then arcs back along the circle, enclosing the area outside the rounded
            // corner; radius << 1 is twice the radius. Example with radius 10: the top-left path
            // goes (0,10), (0,0), (10,0), then follows the 20x20 box from -90° sweeping -90° back
            // to (0,10).
            if (roundTopLeft) {
                Path path = new Path();
                path.moveTo(0.0F, radius);
                path.lineTo(0.0F, 0.0F);
                path.lineTo(radius, 0.0F);
                RectF rectf = new RectF(0.0F, 0.0F, radius << 1, radius << 1);
                path.arcTo(rectf, -90.0F, -90.0F);
                path.close();
                drawCanvas.drawPath(path, maskPaint);
            }
            if (roundTopRight) {
                Path path = new Path();
                path.moveTo(getWidth(), radius);
                path.lineTo(getWidth(), 0.0F);
                path.lineTo(getWidth() - radius, 0.0F);
                RectF rectf = new RectF(getWidth() - (radius << 1), 0.0F, getWidth(),
                        0 + (radius << 1));
                path.arcTo(rectf, -90.0F, 90.0F);
                path.close();
                drawCanvas.drawPath(path, maskPaint);
            }
            if (roundBottomLeft) {
                Path path = new Path();
                path.moveTo(0.0F, getHeight() - radius);
                path.lineTo(0.0F, getHeight());
                path.lineTo(radius, getHeight());
                RectF rectf = new RectF(0.0F, getHeight() - (2 * radius), 0 + (radius << 1),
                        getHeight());
                path.arcTo(rectf, 90.0F, 90.0F);
                path.close();
                drawCanvas.drawPath(path, maskPaint);
            }
            if (roundBottomRight) {
                Path path = new Path();
                path.moveTo(getWidth() - radius, getHeight());
                path.lineTo(getWidth(), getHeight());
                path.lineTo(getWidth(), getHeight() - radius);
                RectF rectf = new RectF(getWidth() - (radius << 1), getHeight()
                        - (radius << 1), getWidth(), getHeight());
                path.arcTo(rectf, 0.0F, 90.0F);
                path.close();
                drawCanvas.drawPath(path, maskPaint);
            }

            canvas.drawBitmap(bitmap, 0.0F, 0.0F, this.bitmapPaint);
        } catch (Exception err) {
            Log.w("RoundAngleImageView", "Failed to draw rounded image", err);
        }
        // Recycled after the catch, so the bitmap is released whether or not drawing succeeded.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the display width instead of the measure specs; for example, a screen 1080 pixels
        // wide gives 1080 x 702.
        int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
        int height = (int) (width * 0.65);
        setMeasuredDimension(width, height);
    }
}
