package com.ralnevio.ui.camera.polites;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.Semaphore;

/**
 * An ImageView that draws its picture at a position (x, y, the picture's centre) and a scale that
 * its gesture helpers set; frameLock is released after each drawn frame so an animation thread can
 * pace itself.
 */
public class GestureImageView extends ImageView {
    public final Semaphore frameLock = new Semaphore(0);
    public float x;
    public float y;
    public float scale = 1.0f;
    public Drawable drawable;
    private View.OnTouchListener customTouchListener;
    private View.OnTouchListener gestureTouchListener;

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static View.OnTouchListener getCustomTouchListener(GestureImageView view) {
        return view.customTouchListener;
    }

    public static View.OnTouchListener getGestureTouchListener(GestureImageView view) {
        return view.gestureTouchListener;
    }

    public void setCustomTouchListener(View.OnTouchListener listener) {
        customTouchListener = listener;
    }

    public void setGestureTouchListener(View.OnTouchListener listener) {
        gestureTouchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        drawable = d;
        if (d != null) {
            x = getWidth() / 2f;
            y = getHeight() / 2f;
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(scale, scale);
            drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        frameLock.release();
    }
}
