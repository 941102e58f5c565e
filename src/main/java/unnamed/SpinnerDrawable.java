/*
 * Draws one stroked arc as an Android Drawable that can be started and stopped; the arc's start
 * angle turns steadily while its length grows and shrinks. Animator listeners in this package
 * write currentAngle, sweepAngle, rotationOffset, shrinking and inSweep straight into this object
 * and call invalidateSelf. draw() then turns those fields into a start angle and a sweep inside
 * the bounds fitted by onBoundsChange. start() runs the rotation and the forward sweep together,
 * and the forward sweep's end listener starts the reverse sweep. Builder collects the settings and
 * is the constructor's only caller.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

// Animated arc spinner drawable
public final class SpinnerDrawable extends Drawable implements Animatable
{
    static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private static LinearInterpolator fadeOutInterpolator = new LinearInterpolator();
    private static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    // render properties
    int colorIndex;
    private final RectF arcBounds;
    /**
     * Degrees subtracted from currentAngle in draw(); the forward sweep's end listener adds 360
     * minus maxSweep to it each cycle.
     */
    float rotationOffset;
    private float strokeWidth;
    Paint paint;
    int[] colors;
    /**
     * Colour that start() re-applies to the paint; it starts as colors[0].
     */
    int currentColor;
    float currentAngle;
    float sweepAngle;
    /**
     * start() resets this to 1; whenever it is below 1, draw() shortens the arc by this factor.
     */
    float strokeAlpha;
    private boolean running;

    /* Animators:
    *     - sweep and reverse sweep of the arc between min and max sweep
    *     - constant rotation of the current angle
    *     - fade from 1 to 0
    */
    ValueAnimator sweepAnimator;
    /**
     * Package-private so that the forward sweep's end listener can start it.
     */
    ValueAnimator sweepReverseAnimator;
    private ValueAnimator rotationAnimator;
    private ValueAnimator fadeAnimator;

    // animation values
    private Interpolator sweepInterpolator;
    private Interpolator rotationInterpolator;
    private float sweepSpeed;
    private float rotationSpeed;
    int minSweep;
    int maxSweep;
    /**
     * Set by start() and cleared when the first forward sweep ends; SweepListener grows the arc
     * from 0 while it is set and from minSweep after that.
     */
    boolean shrinking;
    /**
     * True during a forward sweep, when draw() keeps the arc's start fixed; false during the
     * reverse sweep, when draw() keeps the arc's end fixed.
     */
    boolean inSweep;

    private SpinnerDrawable(int[] colors, float strokeWidth, float sweepSpeed,
                    float rotationSpeed, int minSweep, int maxSweep,
                    int capStyle, LinearInterpolator linearInterpolator,
                    DecelerateInterpolator decelerateInterpolator)
    {
        super();

        this.arcBounds = new RectF();
        this.rotationOffset = 0.0F;
        this.currentAngle = 0.0F;
        this.strokeAlpha = 1.0F;
        this.sweepInterpolator = decelerateInterpolator;
        this.rotationInterpolator = linearInterpolator;
        this.strokeWidth = strokeWidth;
        this.colorIndex = 0;
        this.colors = colors;
        // An empty colors array fails here with ArrayIndexOutOfBoundsException.
        this.currentColor = this.colors[0];
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweep = minSweep;
        this.maxSweep = maxSweep;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        Paint arcPaint = this.paint;
        Paint.Cap cap;
        // Only ROUND_CAP (2) gives round ends; any other value gives butt ends.
        if (capStyle == CapStyle.ROUND_CAP) {
            cap = Paint.Cap.ROUND;
        } else {
            cap = Paint.Cap.BUTT;
        }

        arcPaint.setStrokeCap(cap);
        this.paint.setColor(this.colors[0]);
        this.rotationAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 360.0F});
        this.rotationAnimator.setInterpolator(this.rotationInterpolator);
        // Speed 1 gives 2000 ms per full turn and speed 2 gives 1000 ms; a speed of 0 makes the
        // quotient infinite, which casts to Long.MAX_VALUE.
        this.rotationAnimator.setDuration((long)(2000.0F / this.rotationSpeed));
        this.rotationAnimator.addUpdateListener(new RotationListener(this));
        // -1 is ValueAnimator.INFINITE, so the rotation restarts from 0 until it is cancelled.
        this.rotationAnimator.setRepeatCount(-1);
        this.rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.sweepAnimator = ValueAnimator.ofFloat(new float[]{this.minSweep, this.maxSweep});
        this.sweepAnimator.setInterpolator(this.sweepInterpolator);
        // Speed 1 gives 600 ms per sweep, and speed 3 gives 200 ms.
        this.sweepAnimator.setDuration((long)(600.0F / this.sweepSpeed));
        this.sweepAnimator.addUpdateListener(new SweepListener(this));
        // This end listener starts sweepReverseAnimator, and its cancelled flag keeps stop() from
        // restarting it.
        this.sweepAnimator.addListener(new CycleListener(this));
        // reverse sweep animator, from max to min sweep
        this.sweepReverseAnimator = ValueAnimator.ofFloat(new float[]{this.maxSweep, this.minSweep});
        this.sweepReverseAnimator.setInterpolator(this.sweepInterpolator);
        this.sweepReverseAnimator.setDuration((long)(600.0F / this.sweepSpeed));
        this.sweepReverseAnimator.addUpdateListener(new SweepReverseListener(this));
        this.sweepReverseAnimator.addListener(new SweepReverseCycleListener(this));
        // fade animator, from 1 to 0
        this.fadeAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        this.fadeAnimator.setInterpolator(fadeOutInterpolator);
        this.fadeAnimator.setDuration(200L);
        this.fadeAnimator.addUpdateListener(new FadeListener(this));
        this.fadeAnimator.addListener(new FadeCycleListener(this));
    }

    // main draw method
    @Override
    public final void draw(Canvas canvas)
    {
        // Example in the reverse phase: currentAngle 90, offset 60 and sweep 200 give 30 + 160 =
        // 190, so the arc always ends at currentAngle minus offset plus 360.
        float startAngle = this.currentAngle - this.rotationOffset;
        float sweep = this.sweepAngle;
        // In the reverse phase the start moves forward by the length lost, so the arc's leading
        // end stays put while its tail catches up.
        if(!this.inSweep) {
            startAngle += 360.0F - sweep;
        }

        // Java's % keeps the sign of the dividend, so the start angle may be negative here.
        startAngle %= 360.0F;
        if (this.strokeAlpha < 1.0F) {
            // The fade shortens the arc from its tail: sweepAngle 200 with alpha 0.5 draws 100
            // degrees starting 100 degrees later, so the arc's end does not move.
            sweep *= this.strokeAlpha;
            startAngle = (startAngle + (this.sweepAngle - sweep)) % 360.0F;
        }

        // useCenter false strokes only the curve, with no lines to the centre.
        canvas.drawArc(this.arcBounds, startAngle, sweep, false, this.paint);
    }

    @Override
    public final void setAlpha(int alpha)
    {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter filter)
    {
        this.paint.setColorFilter(filter);
    }

    @Override
    public final int getOpacity()
    {
        // Reported as translucent because only the arc is painted and the rest of the bounds stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected final void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        // Insetting by half the stroke plus half a pixel keeps the stroke inside the bounds:
        // stroke 8 with bounds 0 to 100 gives 4.5 to 95.5.
        this.arcBounds.left = (float)bounds.left + this.strokeWidth / 2.0F + 0.5F;
        this.arcBounds.right = (float)bounds.right - this.strokeWidth / 2.0F - 0.5F;
        this.arcBounds.top = (float)bounds.top + this.strokeWidth / 2.0F + 0.5F;
        this.arcBounds.bottom = (float)bounds.bottom - this.strokeWidth / 2.0F - 0.5F;
    }

    @Override
    public final void start()
    {
        // A second start() while running does nothing, so no animator is started twice.
        if (this.isRunning()) {
            return;
        } else {
            // reset state before starting
            this.running = true;
            // shrinking makes the first sweep grow from 0 instead of from minSweep.
            this.shrinking = true;
            this.strokeAlpha = 1.0F;
            this.paint.setColor(this.currentColor);
            this.rotationAnimator.start();
            this.sweepAnimator.start();
            this.invalidateSelf();
        }
    }

    @Override
    public final void stop()
    {
        if (!this.isRunning()) {
            return;
        }
        // cancel all animators
        this.running = false;
        this.rotationAnimator.cancel();
        this.sweepAnimator.cancel();
        this.sweepReverseAnimator.cancel();
        this.fadeAnimator.cancel();
        this.invalidateSelf();
    }
// Returns whether the animation is running
    @Override
    public final boolean isRunning()
    {
        return this.running;
    }

    /**
     * Holds defaults that can be changed through the public fields before build() passes them to
     * the private constructor.
     */
    public static final class Builder
    {
        public float strokeWidth;
        public float sweepSpeed;
        public float rotationSpeed;
        public int minSweep;
        public int maxSweep;
        public int[] colors;
        private LinearInterpolator linearInterpolator;
        private DecelerateInterpolator decelerateInterpolator;
        private int capStyle;

        public Builder(Context context)
        {
            this(context, false);
        }


        public Builder(Context context, boolean useBlue)
        {
            // Every builder reuses the same static interpolator instances.
            this.linearInterpolator = SpinnerDrawable.linearInterpolator;
            this.decelerateInterpolator = SpinnerDrawable.decelerateInterpolator;
            // The stroke width comes from a dimension resource, in pixels.
            this.strokeWidth = context.getResources().getDimension(R.dimen.default_stroke_width);

            this.sweepSpeed = 1.0F;
            this.rotationSpeed = 1.0F;

            // Both branches give one colour, minSweep 20 and maxSweep 300; useBlue only chooses
            // Color.BLUE over a fixed ARGB value.
            if(useBlue) {
                this.colors = new int[] {Color.BLUE};
                this.minSweep = 20;
                this.maxSweep = 300;
            } else {
                int[] colorArray = new int[1];
                context.getResources();
                colorArray[0] = -13388315;
                this.colors = colorArray;
                context.getResources();
                this.minSweep = 20;
                context.getResources();
                this.maxSweep = 300;
            }

            this.capStyle = CapStyle.ROUND_CAP;
        }

        public final SpinnerDrawable build()
        {
            // Each build() makes a new drawable with its own animators but hands over the
            // builder's colors array itself.
            return new SpinnerDrawable(this.colors, this.strokeWidth,
                    this.sweepSpeed, this.rotationSpeed,
                    this.minSweep, this.maxSweep,
                    this.capStyle, this.linearInterpolator, this.decelerateInterpolator);

        }
    }

    public static final class CapStyle
    {
        /**
         * Integer compared in the SpinnerDrawable constructor; 2 selects round stroke ends.
         */
        public static final int ROUND_CAP;

        protected CapStyle()
        {
        }

        static
        {
            ROUND_CAP = 2;
        }
    }


}
