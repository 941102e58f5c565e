/*
 * Blends the first two layers by one alpha value: layer 0 is drawn with that alpha and layer 1
 * with its complement. Starting the public animator moves the alpha from 255 to 0, fading from
 * layer 0 to layer 1.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class CrossFadeDrawable extends LayerDrawable {

    public final ObjectAnimator animator;

    private int crossFadeAlpha = 255;

    public CrossFadeDrawable(final Drawable... drawables) {

        super(drawables);
        // ObjectAnimator finds setCrossFadeAlpha by reflection from this property name, so
        // renaming the setter breaks the fade.
        animator = ObjectAnimator.ofInt(this, "crossFadeAlpha", 255, 0);
    }

    @Override
    public final void draw(final Canvas canvas) {

        final Drawable firstDrawable = getDrawable(0);
        final Drawable secondDrawable = getDrawable(1);

        firstDrawable.setAlpha(crossFadeAlpha);
        firstDrawable.draw(canvas);
        // Alphas go back to 255 after drawing so the layers look normal elsewhere; at alpha 64 the
        // second layer draws at 191.
        firstDrawable.setAlpha(255);
        secondDrawable.setAlpha(255 - crossFadeAlpha);
        secondDrawable.draw(canvas);
        secondDrawable.setAlpha(255);
    }

    public final void setCrossFadeAlpha(final int alpha) {

        crossFadeAlpha = alpha;
        invalidateSelf();
    }
}
