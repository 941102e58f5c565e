package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Ends a cross-fade: once it has run, the view shows the loaded picture alone.
 */
public final class CrossFadeListener extends AnimatorListenerAdapter {

    private final Drawable previous;
    private final Drawable loaded;
    private final ImageView view;

    public CrossFadeListener(Drawable previous, Drawable loaded, ImageView view) {
        this.previous = previous;
        this.loaded = loaded;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setImageDrawable(loaded);
    }
}
