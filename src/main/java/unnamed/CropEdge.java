package unnamed;

import android.graphics.Rect;

/**
 * The four edges of the crop window, each with its current position.
 */
public enum CropEdge {

    /**
     * Enum constants are single instances, so each edge's position is shared by every user of
     * CropEdge. Only one crop window state exists at a time.
     */
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * Moves this edge to the given touch position. The edge snaps to the image
     * rectangle when within the touch offset of it; otherwise it is limited so the
     * crop window stays at least 40 wide and 40 high.
     *
     * @param x                Potential new X position.
     * @param y                Potential new Y position.
     * @param imageRect        The image rectangle.
     * @param touchOffset      The snapping distance to the image rectangle.
     * @param aspectRatio      The aspect ratio.
     */
    public final void clampToBounds(final float x,
                              final float y,
                              final Rect imageRect,
                              final float touchOffset,
                              final float aspectRatio) {
        switch (this) {
            case LEFT:
                // The difference is signed, so any x left of imageRect.left also snaps. Infinity
                // means "no limit" inside min. Example: RIGHT 200, ratio 2, x 130 gives
                // (200-130)/2 = 35 ≤ 40, so position is 200-80 = 120.
                position = x - imageRect.left < touchOffset
                        ? imageRect.left
                        : Math.min(x, Math.min(x
                                        >= RIGHT.position - 40.0F ? RIGHT.position - 40.0F
                                        : Float.POSITIVE_INFINITY,
                                (RIGHT.position - x) / aspectRatio
                                        <= 40.0F
                                        ? RIGHT.position - 40.0F * aspectRatio
                                        : Float.POSITIVE_INFINITY));
                break;

            case TOP:
                // Here the ratio is multiplied and the 40 is divided by it, the reverse of LEFT.
                // Example: BOTTOM 200, ratio 2, y 185 is within 40 of BOTTOM, so the result is
                // min(185, 160, 180) = 160.
                position = y - imageRect.top < touchOffset
                        ? imageRect.top
                        : Math.min(y, Math.min(y
                                        >= BOTTOM.position - 40.0F ? BOTTOM.position - 40.0F
                                        : Float.POSITIVE_INFINITY,
                                (BOTTOM.position - y) * aspectRatio
                                        <= 40.0F
                                        ? BOTTOM.position - 40.0F / aspectRatio
                                        : Float.POSITIVE_INFINITY));
                break;

            case RIGHT:
                // This mirrors LEFT using max, with negative infinity as "no limit".
                position = imageRect.right - x < touchOffset
                        ? imageRect.right
                        : Math.max(x, Math.max(x
                                        <= LEFT.position + 40.0F
                                        ? LEFT.position + 40.0F
                                        : Float.NEGATIVE_INFINITY,
                                (x - LEFT.position) / aspectRatio
                                        <= 40.0F
                                        ? LEFT.position + 40.0F * aspectRatio
                                        : Float.NEGATIVE_INFINITY));
                break;

            case BOTTOM:
                position = imageRect.bottom - y < touchOffset
                        ? imageRect.bottom
                        : Math.max(y, Math.max(y
                                        <= TOP.position + 40.0F
                                        ? TOP.position + 40.0F
                                        : Float.NEGATIVE_INFINITY,
                                (y - TOP.position) * aspectRatio
                                        <= 40.0F
                                        ? TOP.position + 40.0F / aspectRatio
                                        : Float.NEGATIVE_INFINITY));
                break;
        }
    }

    /**
     * Adjust this edge so that the crop window has the given aspect ratio,
     * keeping the other edges in place.
     *
     * @param targetAspectRatio The target aspect ratio (width / height).
     */
    public final void applyAspectRatio(float targetAspectRatio) {

        float left = LEFT.position;
        float top = TOP.position;
        float right = RIGHT.position;
        float bottom = BOTTOM.position;

        // All four positions are read before the switch, so the new value is computed from the
        // pre-change window. Example: LEFT with top 0, bottom 100, right 300 and ratio 1.5 gives
        // 300 - 150 = 150.
        switch (this) {
            case LEFT:
                position = right - (bottom - top) * targetAspectRatio;
                break;
            case TOP:
                position = bottom - (right - left) / targetAspectRatio;
                break;
            case RIGHT:
                position = left + (bottom - top) * targetAspectRatio;
                break;
            case BOTTOM:
                position = top + (right - left) / targetAspectRatio;
                break;
        }
    }

    /**
     * Checks whether moving the given edge to the image rectangle, while this edge
     * keeps the aspect ratio, would put the crop window outside the image rectangle.
     *
     * @param moveEdge The dragging edge
     * @param imageRect The image bounds
     * @param targetAspectRatio The aspect ratio to maintain
     * @return True if the resulting rectangle is out of bounds, or if the
     *         edge combination is not handled.
     */
    public final boolean isNewRectangleOutOfBounds(CropEdge moveEdge, Rect imageRect, float targetAspectRatio) {
        // moveEdge is placed on the image edge, and dragDelta is how far it travels. The opposite
        // side moves by -dragDelta, and this edge is recomputed from the ratio.
        float dragPosition = moveEdge.position;
        switch (moveEdge) {
            case LEFT:
                dragPosition = imageRect.left;
                break;
            case TOP:
                dragPosition = imageRect.top;
                break;
            case RIGHT:
                dragPosition = imageRect.right;
                break;
            case BOTTOM:
                dragPosition = imageRect.bottom;
                break;
        }
        float dragDelta = dragPosition - moveEdge.position;
        switch (this) {
            case LEFT:
                if (moveEdge.equals(TOP)) {
                    final float top = imageRect.top;
                    // If TOP rises by 10 (dragDelta -10), bottom drops by 10, so the height grows
                    // by 20.
                    final float bottom = BOTTOM.position - dragDelta;
                    final float right = RIGHT.position;
                    final float left = right - (bottom - top) * targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                } else if (moveEdge.equals(BOTTOM)) {
                    final float bottom = imageRect.bottom;
                    final float top = TOP.position - dragDelta;
                    final float right = RIGHT.position;
                    final float left = right - (bottom - top) * targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                }
                break;
            case TOP:
                if (moveEdge.equals(LEFT)) {
                    final float left = imageRect.left;
                    final float right = RIGHT.position - dragDelta;
                    final float bottom = BOTTOM.position;
                    final float top = bottom - (right - left) / targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                } else if (moveEdge.equals(RIGHT)) {
                    final float right = imageRect.right;
                    final float left = LEFT.position - dragDelta;
                    final float bottom = BOTTOM.position;
                    final float top = bottom - (right - left) / targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                }
                break;
            case RIGHT:
                if (moveEdge.equals(TOP)) {
                    final float top = imageRect.top;
                    final float bottom = BOTTOM.position - dragDelta;
                    final float left = LEFT.position;
                    final float right = left + (bottom - top) * targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                } else if (moveEdge.equals(BOTTOM)) {
                    final float bottom = imageRect.bottom;
                    final float top = TOP.position - dragDelta;
                    final float left = LEFT.position;
                    final float right = left + (bottom - top) * targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                }
                break;
            case BOTTOM:
                if (moveEdge.equals(LEFT)) {
                    final float left = imageRect.left;
                    final float right = RIGHT.position - dragDelta;
                    final float top = TOP.position;
                    final float bottom = top + (right - left) / targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                } else if (moveEdge.equals(RIGHT)) {
                    final float right = imageRect.right;
                    final float left = LEFT.position - dragDelta;
                    final float top = TOP.position;
                    final float bottom = top + (right - left) / targetAspectRatio;
                    return isOutOfBounds(top, left, bottom, right, imageRect);
                }
                break;
        }
        // Pairings not listed, meaning the same edge or opposite edges, count as out of bounds.
        return true;
    }

    /**
     * The comparisons are strict, so a side lying exactly on an image edge is inside.
     */
    private static boolean isOutOfBounds(float top, float left, float bottom, float right, Rect imageRect) {
        return top < imageRect.top
                || left < imageRect.left
                || bottom > imageRect.bottom
                || right > imageRect.right;
    }
    /**
     * Moves this edge onto the matching edge of the given rectangle.
     *
     * @return The horizontal or vertical difference between the former edge
     *         position and its new position.
     */
    public final float snapToEdge(final Rect rect) {

        // The result is signed. Example: position 30 snapped to rect.left 10 returns -20.
        final float oldPos = position;

        switch (this) {
            case LEFT:
                position = rect.left;
                break;
            case TOP:
                position = rect.top;
                break;
            case RIGHT:
                position = rect.right;
                break;
            case BOTTOM:
                position = rect.bottom;
                break;
        }

        return position - oldPos;
    }

    /**
     * Returns the width of the crop window.
     */
    public static float getWidth() {
        // Negative when RIGHT lies left of LEFT.
        return RIGHT.position - LEFT.position;
    }

    /**
     * Returns the height of the crop window.
     */
    public static float getHeight() {
        return BOTTOM.position - TOP.position;
    }

    /**
     * Check if this edge is closer than the snap radius to the matching edge of the given rectangle.
     *
     * @param rect the rectangle to check with
     * @param snapRadius the distance that counts as near
     * @return true if the edge is near the rectangle's matching edge, false otherwise
     */
    public final boolean isNearEdge(final Rect rect, final float snapRadius) {
        switch (this) {
            case LEFT:
                // The difference is signed, so an edge already past the rectangle's edge also
                // counts as near.
                return position - rect.left < snapRadius;
            case TOP:
                return position - rect.top < snapRadius;
            case RIGHT:
                return rect.right - position < snapRadius;
            case BOTTOM:
                return rect.bottom - position < snapRadius;
            default:
                return false;
        }
    }

    /**
     * The current position of this edge.
     */
    public float position;

}
