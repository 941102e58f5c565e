/*
 * Forwards start, end and cancel events to ViewAnimationListener2, passing the stored view instead
 * of the Animator. Repeat events are not overridden, so they are ignored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ViewAnimatorListener extends AnimatorListenerAdapter {
    final ViewAnimationListener2 callback;
    final View view;

    ViewAnimatorListener(ViewAnimationListener2 callback2, View view2) {
        callback = callback2;
        view = view2;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        callback.onCancel(view);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        callback.onEnd(view);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        callback.onStart(view);
    }
}
