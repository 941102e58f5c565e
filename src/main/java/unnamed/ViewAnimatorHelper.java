/*
 * Static helpers that each set one property or action on the view's ViewPropertyAnimator. Because
 * animate() returns the view's animator, calls made on the same view add up on one animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

class ViewAnimatorHelper {

    public static void setDuration2(View v, long duration) {
        v.animate().setDuration(duration);
    }

    public static void setAlpha(View v, float alpha) {
        v.animate().alpha(alpha);
    }

    public static void setTranslationX(View v, float value) {
        v.animate().translationX(value);
    }

    public static void setTranslationY(View v, float value) {
        v.animate().translationY(value);
    }

    public static void setInterpolator2(View v, Interpolator interpolator) {
        v.animate().setInterpolator(interpolator);
    }

    public static void setScaleY(View v, float value) {
        v.animate().scaleY(value);
    }

    public static void cancelAnimation(View v) {
        v.animate().cancel();
    }

    public static void startAnimation(View v) {
        v.animate().start();
    }

    /**
     * A null listener removes any listener already set; otherwise the listener is wrapped with the
     * view in a ViewAnimatorListener.
     */
    public static void setAnimatorListener(View v, ViewAnimationListener2 listener) {
        if (listener != null) {
            v.animate().setListener(new ViewAnimatorListener(listener, v));
        } else {
            v.animate().setListener(null);
        }
    }
}
