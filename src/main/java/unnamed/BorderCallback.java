package unnamed;

/**
 * Told where a dragged picture's centre has come to, so it can tell whether an edge is reached.
 */
public interface BorderCallback {
    void onEdgeReached(float position);
}
