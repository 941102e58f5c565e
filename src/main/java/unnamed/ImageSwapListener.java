/*
 * Animator listener that, when an animation ends, detaches every listener from that animator and
 * shows the end bitmap in the image view. The start callback does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralnevio.ui.widget.CommerceImageView;

public final class ImageSwapListener extends AnimatorListenerAdapter {

    private Drawable startDrawable;
    private BitmapDrawable endDrawable;
    private CommerceImageView imageView;

    public ImageSwapListener(
            final Drawable theStartDrawable,
            final BitmapDrawable theEndDrawable,
            final CommerceImageView view) {

        startDrawable = theStartDrawable;
        endDrawable = theEndDrawable;
        imageView = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // With all listeners removed, running the same animator again will not swap the image a
        // second time.
        animator.removeAllListeners();
        imageView.setImageDrawable(endDrawable);
    }
}
