package unnamed;

/**
 * Told of a zooming scroll view's new scroll position: l is the horizontal and t the vertical
 * offset in pixels.
 */
public interface ScrollChangeListener {
    void onScrollChanged(int l, int t);
}
