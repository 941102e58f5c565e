/*
 * Shows a drawable through a Matrix: it is fitted and centred at first, then pinch-zoomed between
 * minScale and maxScale. onMeasure records the view size and, while saveScale is 1, builds the
 * fit-and-centre matrix and stores the fitted size. ScaleListener multiplies saveScale and posts a
 * matching scale onto the same matrix, then keepInBounds shifts the translation so the image
 * leaves no gap and cannot drift away. init hands this view to a TouchImageListener for touch
 * handling. The public static helpers act on a given view or on plain values.
 */
package com.ralnevio.ui.layout;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import com.ralnevio.ui.views.RecyclingImageView;

import unnamed.TouchImageListener;

/**
 * TouchImageView 用于图片的缩放显示
 */

public class TouchImageView extends RecyclingImageView {

    /**
     * Image size in view pixels at saveScale 1, set by onMeasure; the zoomed size is this times
     * saveScale.
     */
    public float fittedWidth;
    public float fittedHeight;
    /**
     * Latest view size, read from the measure specs.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Set by updateEdgeFlags when the image's left or right side lies within 10 px of the view's
     * matching side.
     */
    public boolean atLeftEdge = false, atRightEdge = false;
    private boolean atTopEdge = false, atBottomEdge = false;
    public Matrix matrix;
    public PointF last = new PointF();
    public PointF start = new PointF();
    /**
     * ScaleListener sets this to 2 when a pinch begins.
     */
    public int mode = 0;
    public ScaleGestureDetector mScaleDetector;
    /**
     * Current zoom relative to the fitted size, kept between minScale and maxScale by
     * ScaleListener.
     */
    public float saveScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * Nine-slot buffer reused by Matrix.getValues, so no array is allocated per call.
     */
    private float[] matrixValues;
    private float currentX;
    private Context context;

    /**
     * Size from the last onMeasure that passed the unchanged-size check, so fitting runs again
     * only when the size changes.
     */
    private int lastViewWidth;
    private int lastViewHeight;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TouchImageView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Stops the parent from intercepting this gesture; allowIntercept undoes it.
     */
    public static void disallowIntercept(TouchImageView touchImageView) {
        touchImageView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    public static void allowIntercept(TouchImageView touchImageView) {
        touchImageView.getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Reads the x translation. Left edge: translation above -10. Right edge: a wider image ends
     * less than 10 px past the view's right, or a narrower one has -currentX + width within the
     * view width. Example: viewWidth 1000, zoomed width 2000, currentX -995 puts the right end at
     * 1005, so atRightEdge is set but atLeftEdge is not.
     */
    public static void updateEdgeFlags(TouchImageView view) {
        view.matrix.getValues(view.matrixValues);
        view.currentX = view.matrixValues[Matrix.MTRANS_X];
        float currentWidth = Math.round(view.fittedWidth * view.saveScale);

        view.atBottomEdge = false;
        view.atTopEdge = false;
        view.atRightEdge = false;
        view.atLeftEdge = false;
        if ((float) -view.currentX < 10f)
            view.atLeftEdge = true;
        if (((currentWidth >= view.viewWidth) && ((float) (view.currentX + currentWidth) - (float) view.viewWidth < 10f))
                || ((currentWidth <= view.viewWidth) && ((float) (-view.currentX + currentWidth) <= (float) view.viewWidth)))
            view.atRightEdge = true;
    }

    private void init(Context context) {
        super.setClickable(true);
        this.context = context;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        matrixValues = new float[9];
        // ScaleType.MATRIX makes the view draw through this matrix instead of a built-in fit.
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new TouchImageListener(this));
    }

    public void setMaxZoom(float x) {
        maxScale = x;
    }

    /**
     * Corrects x and y independently against the zoomed size, and posts one translate only when at
     * least one of them is out of range.
     */
    public final void keepInBounds() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = getTranslateDelta(transX, viewWidth,
                fittedWidth * saveScale);
        float fixTransY = getTranslateDelta(transY, viewHeight,
                fittedHeight * saveScale);

        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * Returns the shift that brings translate into range. Content that fits may sit anywhere in 0
     * to visible-content; larger content must stay in visible-content to 0 so no gap shows.
     * Example: visible 1000, content 1500: translate 100 gives -100, translate -600 gives 100, and
     * -200 gives 0.
     */
    private static float getTranslateDelta(float translate, float visibleSize,
                                           float contentSize) {
        float minTranslate, maxTranslate;

        if (contentSize <= visibleSize) {
            minTranslate = 0;
            maxTranslate = visibleSize - contentSize;
        } else {
            minTranslate = visibleSize - contentSize;
            maxTranslate = 0;
        }

        if (translate < minTranslate)
            return -translate + minTranslate;
        if (translate > maxTranslate)
            return -translate + maxTranslate;
        return 0;
    }

    /**
     * Returns 0 when the content fits, otherwise the translate unchanged; for example, translate
     * 30 with content 800 in a 1000 view gives 0.
     */
    public static float zeroIfFits(float translate, float visibleSize,
                                   float contentSize) {
        if (contentSize <= visibleSize)
            return 0;
        return translate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Returns early when the size is unchanged or either side is 0, so a repeated measure pass
        // does not redo the fit.
        if ((lastViewWidth == viewWidth && lastViewHeight == viewHeight)
                || viewWidth == 0
                || viewHeight == 0)
            return;
        lastViewHeight = viewHeight;
        lastViewWidth = viewWidth;

        // Fits only at base zoom; a zoomed image keeps its matrix and is only clamped.
        if (saveScale == 1) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0
                    || drawable.getIntrinsicHeight() == 0)
                return;
            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();

            float scaleX = (float) viewWidth / (float) bmWidth;
            float scaleY = (float) viewHeight / (float) bmHeight;
            // The smaller factor fits the whole image. Example: view 1080x1920 and image 2000x1000
            // give scaleX 0.54 and scaleY 1.92, so the scale is 0.54. The image becomes 1080x540
            // with a vertical margin of (1920-540)/2 = 690 on each side.
            float scale = Math.min(scaleX, scaleY);
            matrix.setScale(scale, scale);

            float redundantYSpace = (float) viewHeight
                    - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth
                    - (scale * (float) bmWidth);
            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;
            matrix.postTranslate(redundantXSpace, redundantYSpace);

            // The view size minus both margins, which equals scale times the intrinsic size.
            fittedWidth = viewWidth - 2 * redundantXSpace;
            fittedHeight = viewHeight - 2 * redundantYSpace;
            setImageMatrix(matrix);
        }
        // Runs whatever saveScale is, so a size change also clamps a zoomed matrix.
        keepInBounds();
    }

    /**
     * owner is the enclosing view, so every change lands on its saveScale and matrix.
     */
    final class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        private TouchImageView owner;

        private ScaleListener() {
            super();
            this.owner = TouchImageView.this;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetec) {
            this.owner.mode = 2;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector scaleGestureDetec) {
            // The factor is the change since the previous scale event, so saveScale builds up as a
            // running product.
            float mScaleFactor = scaleGestureDetec.getScaleFactor();
            float origScale = this.owner.saveScale;

            this.owner.saveScale *= mScaleFactor;
            // When clamped, the factor is recomputed so the matrix scale stays in step with
            // saveScale. Example: saveScale 2.8 and factor 1.2 give 3.36, clamped to 3, so the
            // factor becomes 3/2.8, about 1.071.
            if (this.owner.saveScale > this.owner.maxScale) {
                this.owner.saveScale = this.owner.maxScale;
                mScaleFactor = this.owner.maxScale / origScale;
            } else if (this.owner.saveScale < this.owner.minScale) {
                this.owner.saveScale = this.owner.minScale;
                mScaleFactor = this.owner.minScale / origScale;
            }

            // While the zoomed image is no larger than the view on either axis, it scales about
            // the view centre; once larger on both axes, it scales about the fingers' focus point.
            if ((this.owner.fittedWidth * this.owner.saveScale <= this.owner.viewWidth)
                    || (this.owner.fittedHeight * this.owner.saveScale <= this.owner.viewHeight))
                this.owner.matrix.postScale(mScaleFactor, mScaleFactor,
                        this.owner.viewWidth / 2, this.owner.viewHeight / 2);
            else
                this.owner.matrix.postScale(mScaleFactor, mScaleFactor,
                        scaleGestureDetec.getFocusX(),
                        scaleGestureDetec.getFocusY());
            // Clamps after every step, so a scale about an off-centre point cannot leave a gap.
            this.owner.keepInBounds();
            return true;
        }
    }
}
