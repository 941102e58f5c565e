package unnamed;

/**
 * Told of each change of a view's scale and offset, and of the end of a transform gesture.
 */
public interface TransformListener {
    void onTransformChanged(float scale, float transX, float transY);

    void onTransformEnd();
}
