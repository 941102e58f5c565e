/*
 * Bounds adjuster that drags the crop rectangle as a whole instead of resizing it; the rectangle
 * is held in the shared CropEdge coordinates.
 */
package unnamed;

import android.graphics.Rect;

final class RectBoundsAdjuster extends BoundsAdjuster
{
    RectBoundsAdjuster() {
        super(null, null);
    }

    // Moves the whole rectangle so its center follows the given point, then pushes it back inside the bounds.
    @Override
    final void adjustBounds(float paramFloat1, float paramFloat2, Rect paramRect, float paramFloat3)
    {
        float f1 = CropEdge.LEFT.coordinate;
        float f2 = CropEdge.TOP.coordinate;
        float f3 = CropEdge.RIGHT.coordinate;
        float f4 = CropEdge.BOTTOM.coordinate;
        // Shift from the current center to the point: edges 10,20,110,80 and point 100,100 give
        // center 60,50, so the shifts are 40 and 50.
        float f5 = paramFloat1 - (f1 + f3) / 2.0F;
        float f6 = paramFloat2 - (f2 + f4) / 2.0F;
        CropEdge.LEFT.coordinate += f5;
        CropEdge.TOP.coordinate += f6;
        CropEdge.RIGHT.coordinate += f5;
        CropEdge.BOTTOM.coordinate += f6;
        float f7;
        // Only one edge per axis is corrected, left before right and top before bottom; the value
        // snapToRect returns is added to the opposite edge.
        if (CropEdge.LEFT.isOutsideMargin(paramRect, paramFloat3))
        {
            f7 = CropEdge.LEFT.snapToRect(paramRect);
            CropEdge.RIGHT.coordinate += f7;
        }
        else if (CropEdge.RIGHT.isOutsideMargin(paramRect, paramFloat3))
        {
            f7 = CropEdge.RIGHT.snapToRect(paramRect);
            CropEdge.LEFT.coordinate += f7;
        }
        if (CropEdge.TOP.isOutsideMargin(paramRect, paramFloat3))
        {
            f7 = CropEdge.TOP.snapToRect(paramRect);
            CropEdge.BOTTOM.coordinate += f7;
        }
        else if (CropEdge.BOTTOM.isOutsideMargin(paramRect, paramFloat3))
        {
            f7 = CropEdge.BOTTOM.snapToRect(paramRect);
            CropEdge.TOP.coordinate += f7;
        }
    }

    @Override
    final void adjustBoundsWithPivot(float paramFloat1, float paramFloat2, float paramFloat3, Rect paramRect, float paramFloat4)
    {
        // The pivot argument is ignored, so the move is the same as adjustBounds.
        adjustBounds(paramFloat1, paramFloat2, paramRect, paramFloat4);
    }
}
