package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralnevio.ui.widget.FooterBehavior;

/**
 * Shows the footer as its slide-in starts, and hides it once its slide-out ends.
 */
public final class FooterAnimatorListener extends AnimatorListenerAdapter {

    private final FooterBehavior behavior;
    private final boolean show;
    private final View view;

    public FooterAnimatorListener(FooterBehavior behavior, boolean show, View view) {
        this.behavior = behavior;
        this.show = show;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!show) {
            view.setVisibility(View.GONE);
        }
    }
}
