/*
 * Draws a round button: a filled circle with a drop shadow and an optional icon bitmap centered on
 * it, colored and shadowed from six styled attributes or from the setters. While a touch is held,
 * the circle is repainted in a darker shade of its color. It returns to the base color on release
 * or cancel, or when a move leaves the bounds recorded at first layout. Setters and touch handling
 * change only the paint or the bitmap, then call invalidate so onDraw repaints.
 */
package com.ralnevio.ui.bangbang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.view.ViewHelper;

import unnamed.StyleableAttrs;

@SuppressWarnings("deprecation")
public class FloatingActionButton extends View {
    /**
     * Null when no drawable was given; onDraw then paints only the circle.
     */
    private Bitmap icon;
    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private boolean pressed = false;
    /**
     * -1 marks bounds not yet recorded; onLayout stores the first layout's parent-relative bounds
     * and keeps them for later touch checks.
     */
    private int left = -1, right = -1, top = -1, bottom = -1;
    private float initialY = -1;

    private float screenHeight = -1;
    private Rect touchBounds;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indexes into the styled array: 0 is the icon drawable, 1 is the circle color (white by
        // default), and 2 to 5 are the shadow settings.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableAttrs.FloatingActionButton);
        color = attributes.getColor(1, Color.WHITE);

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(color);
        // shadow radius, x offset, y offset and color
        circlePaint.setShadowLayer(
            attributes.getFloat(2, 10f),
            attributes.getFloat(3, 0f),
            attributes.getFloat(4, 3.5f),
            attributes.getInteger(5, Color.argb(100, 0, 0, 0)));

        Drawable drawable = attributes.getDrawable(0);
        // The drawable is read before recycle because the array cannot be used afterwards.
        attributes.recycle();
        if (drawable != null) {
            // A BitmapDrawable is used directly; any other type is rendered into a bitmap, as in
            // setDrawable.
            icon = toBitmap(drawable);
        }

        // Needed so the framework calls onDraw for this View.
        setWillNotDraw(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // On hardware-accelerated views across much of the platform's range, shadow layers on
            // shapes are drawn only in software, so the layer is forced to software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        // getSize exists from API 13; older releases fall back to the deprecated getHeight, which
        // the class-level SuppressWarnings covers.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = display.getHeight();
        }
    }

    /* SETTERS */

    public void setColor(int color) {
        this.color = color;
        circlePaint.setColor(color);
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        icon = toBitmap(drawable);
        invalidate();
    }

    /**
     * Callers must pass a non-null drawable. Intrinsic size is -1 for drawables that have none,
     * such as a plain color, and createBitmap rejects sizes below 1, so both sizes are clamped; a
     * color drawable thus becomes a 1x1 bitmap.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setShadow(float radius, float x, float y, int color){
        circlePaint.setShadowLayer(radius, x, y, color);
        invalidate();
    }

    /* VIEW */

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of width / 2.6 leaves room inside the view for the shadow: a 130 px wide view
        // gets radius 50, a 15 px margin on each side.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (getWidth() / 2.6), circlePaint);

        if (icon != null) {
            // Centers the icon with integer division: a 48 px icon in a 130 px view is drawn at
            // (130 - 48) / 2 = 41.
            canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) / 2, (getHeight() - icon.getHeight()) / 2, bitmapPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(this.left == -1) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
        // ViewHelper gives the view's y position on platforms that lack View.getY; it is recorded
        // once, like the bounds.
        if(initialY == -1){ initialY = ViewHelper.getY(this); }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A local copy, so touches never change the base color field.
        int color = this.color;

        if(event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL){
            // Darkens by scaling the HSV value by 0.8: a color with value 1.0 is shown at 0.8,
            // with hue and saturation unchanged.
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f; // value component
            color = Color.HSVToColor(hsv);
            // Rebuilt on every event other than UP or CANCEL, so the MOVE check below always has bounds.
            touchBounds = new Rect(this.left, this.top, this.right, this.bottom);
        }

        if(event.getAction() == MotionEvent.ACTION_MOVE){
            // Event coordinates are local to the view, so adding the stored left and top moves
            // them into the parent coordinates of touchBounds; outside it, the base color returns
            // while the finger is still down.
            if(!touchBounds.contains(this.left + (int)event.getX(), this.top + (int)event.getY())){
                color = this.color;
            }
        }

        // On ACTION_UP or ACTION_CANCEL, color is still the base color, which clears the pressed shade.
        circlePaint.setColor(color);
        invalidate();

        // Returning the superclass result keeps normal click and press handling.
        return super.onTouchEvent(event);
    }
}
