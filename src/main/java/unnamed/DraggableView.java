package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.ralnevio.ui.camera.polites.GestureImageView;

/**
 * The drag and zoom state of a GestureImageView: where the picture sits and how far it is
 * scaled (between minScale and maxScale). Flings and transforms move it, and each change is
 * drawn through the image matrix.
 */
public class DraggableView {

    public final PointF position = new PointF();
    public float minScale = 1f;
    public float maxScale = 5f;

    private final GestureImageView image;
    private float scale = 1f;

    public DraggableView(GestureImageView image) {
        this.image = image;
    }

    /** A fling ends at the given point. */
    public void onFling(float x, float y) {
        position.set(x, y);
        apply();
    }

    public void onTransformChanged(float scale, float x, float y) {
        this.scale = scale;
        position.set(x, y);
        apply();
    }

    /** Brings the scale back between the limits at the end of a gesture. */
    public void endTransform() {
        scale = Math.max(minScale, Math.min(maxScale, scale));
    }

    public void onTransformEnd() {
        apply();
    }

    private void apply() {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(position.x, position.y);
        image.setImageMatrix(matrix);
    }
}
