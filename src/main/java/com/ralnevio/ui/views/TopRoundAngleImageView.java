/*
 * Draws the image view into an offscreen ARGB bitmap, erases each enabled corner from that bitmap,
 * then copies the result onto the real canvas. Each corner is erased by painting, with a DST_OUT
 * paint, the small region between the corner's two edges and a quarter-circle arc of the
 * configured radius. The corner flags and the radius come from styled attributes when the view is
 * inflated with an attribute set; without one they keep their false and zero defaults. A fresh
 * bitmap is created and recycled on every draw call.
 */
package com.ralnevio.ui.views;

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
import android.widget.ImageView;

import unnamed.StyleableAttrs;

public class TopRoundAngleImageView extends ImageView {

    /**
     * Each flag enables one corner cut; all default to false, so no corner is rounded unless an
     * attribute sets it.
     */
    private boolean roundTopLeft = false;
    private boolean roundTopRight = false;
    private boolean roundBottomLeft = false;
    private boolean roundBottomRight = false;

    /**
     * Corner radius in pixels; each corner's arc is drawn inside a square of side 2 * radius
     * placed in that corner.
     */
    private int radius = 0;

    /**
     * maskPaint erases pixels on the offscreen bitmap, while bitmapPaint copies the finished
     * bitmap with no transfer mode.
     */
    private Paint maskPaint;
    private Paint bitmapPaint;

    public TopRoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TopRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TopRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute indices are 0 radius, 1 top-left, 2 bottom-left, 3 top-right, 4
            // bottom-right, which is not the order the fields are declared in.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundAngleImageView);
            radius = a.getDimensionPixelSize(0, radius);
            roundTopLeft = a.getBoolean(1, roundTopLeft);
            roundBottomLeft = a.getBoolean(2, roundBottomLeft);
            roundTopRight = a.getBoolean(3, roundTopRight);
            roundBottomRight = a.getBoolean(4, roundBottomRight);
            // Returns the TypedArray for reuse, so every read must come before this call.
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            radius = (int) (radius * density);
        }

        // Corners are cut out of the offscreen bitmap with a DST_OUT paint
        maskPaint = new Paint();
        // DST_OUT only uses the source alpha, so opaque white clears covered pixels to fully
        // transparent whatever their colour.
        maskPaint.setColor(0xFFFFFFFF);
        // Anti-aliasing gives the arc edge partly transparent pixels instead of a jagged step.
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = null;
        try {
            // The bitmap matches the view size; a zero width or height makes createBitmap throw
            // IllegalArgumentException, which lands in the catch so nothing is drawn.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas1 = new Canvas(bitmap);
            // Background, image and any other content are rendered into the offscreen canvas, so
            // the corner cuts apply to all of them.
            super.draw(canvas1);
            if (roundTopLeft) {
                Path path = new Path();
                path.moveTo(0, radius);
                path.lineTo(0, 0);
                path.lineTo(radius, 0);
                // The arc starts at -90 degrees, the top point (r,0), and sweeps -90 to the left
                // point (0,r); with r = 20 the oval is 0..40, and closing the path fills the
                // sliver outside the arc.
                path.arcTo(new RectF(0, 0, radius << 1, radius << 1), -90, -90);
                path.close();
                canvas1.drawPath(path, maskPaint);
            }

            if (roundTopRight) {
                Path path = new Path();
                path.moveTo(getWidth(), radius);
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth() - radius, 0);
                // The arc runs from the top point (w-r,0) clockwise to the right point (w,r); with
                // w = 100 and r = 20 the oval spans x 60..100 and y 0..40.
                path.arcTo(new RectF(getWidth() - (radius << 1), 0, getWidth(), radius << 1), -90, 90);
                path.close();
                canvas1.drawPath(path, maskPaint);
            }

            if (roundBottomLeft) {
                Path path = new Path();
                path.moveTo(0, getHeight() - radius);
                path.lineTo(0, getHeight());
                path.lineTo(radius, getHeight());
                // The arc starts at 90 degrees, the bottom point (r,h), and sweeps to 180, the
                // left point (0,h-r), which is where the path began.
                path.arcTo(new RectF(0, getHeight() - (radius << 1), radius << 1, getHeight()), 90, 90);
                path.close();
                canvas1.drawPath(path, maskPaint);
            }

            if (roundBottomRight) {
                Path path = new Path();
                path.moveTo(getWidth() - radius, getHeight());
                path.lineTo(getWidth(), getHeight());
                path.lineTo(getWidth(), getHeight() - radius);
                // The arc starts at 0 degrees, the right point (w,h-r), and sweeps 90 to the
                // bottom point (w-r,h).
                path.arcTo(new RectF(getWidth() - (radius << 1), getHeight() - (radius << 1), getWidth(), getHeight()), 0, 90);
                path.close();
                canvas1.drawPath(path, maskPaint);
            }
            // Erased corners are now transparent, so whatever lies behind the view shows through
            // them.
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } catch (Exception e) {
        }

        // Recycling frees the pixel memory at once, because every draw allocates a new bitmap.
        if (bitmap != null)
            bitmap.recycle();
    }
}
