/*
 * Touch handler for TouchImageView. It passes each event to the view's scale detector, drags the
 * image with one finger, treats a short tap as a click, and decides on each move whether parent
 * views may intercept the gesture. Mode 1 means dragging and 0 means idle; last holds the previous
 * touch point and start holds the point where the press began. After every event the view's matrix
 * is applied and the view is redrawn.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.layout.TouchImageView;

public final class TouchImageListener implements View.OnTouchListener {

    private TouchImageView imageView;

    public TouchImageListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        imageView.mScaleDetector.onTouchEvent(event);
        final PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                imageView.last.set(curr);
                imageView.start.set(imageView.last);
                // 进入拖动模式
                imageView.mode = 1;
                // Parents are blocked from taking the gesture as soon as a finger goes down, so
                // the first move can pan the image.
                TouchImageView.disallowIntercept(imageView);
                break;
            case MotionEvent.ACTION_UP:
                imageView.mode = 0;
                final int xDiff = (int) Math.abs(curr.x - imageView.start.x);
                final int yDiff = (int) Math.abs(curr.y - imageView.start.y);
                // A release within 10 pixels of the press on both axes counts as a tap. For
                // example, down at (100, 200) and up at (108, 195) gives diffs of 8 and 5, so
                // performClick runs; up at (112, 200) gives 12 and does not.
                if (xDiff < 10 && yDiff < 10) {
                    imageView.performClick();
                }
                TouchImageView.allowIntercept(imageView);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of several sets mode to 0, so later moves are ignored until a
                // new ACTION_DOWN.
                imageView.mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageView.mode == 1) {
                    float deltaX = curr.x - imageView.last.x;
                    float deltaY = curr.y - imageView.last.y;
                    float fixTransX = TouchImageView.zeroIfFits(deltaX, imageView.viewWidth, imageView.fittedWidth
                            * imageView.saveScale);
                    float fixTransY = TouchImageView.zeroIfFits(deltaY, imageView.viewHeight, imageView.fittedHeight
                            * imageView.saveScale);
                    // When the horizontal translation comes back as 0, the image does not move
                    // sideways, so the parent is allowed to take the gesture.
                    if (fixTransX == 0.0f) {
                        TouchImageView.allowIntercept(imageView);
                    }
                    else {
                        TouchImageView.updateEdgeFlags(imageView);
                        // While the image can move sideways, the parent gets the gesture only when
                        // the updated edge flags show the image at its left or right edge;
                        // otherwise the image keeps it.
                        if (imageView.atRightEdge || imageView.atLeftEdge) {
                            TouchImageView.allowIntercept(imageView);
                        }
                        else {
                            TouchImageView.disallowIntercept(imageView);
                        }
                    }
                    // keepInBounds runs after each translation, and last moves to the current
                    // point so the next delta is measured from here.
                    imageView.matrix.postTranslate(fixTransX, fixTransY);
                    imageView.keepInBounds();
                    imageView.last.set(curr.x, curr.y);
                }
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true; // indicate event was handled
    }

}
