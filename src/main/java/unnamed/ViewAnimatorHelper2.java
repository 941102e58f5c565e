package unnamed;

import android.view.View;

class ViewAnimatorHelper2 {

    /**
     * Attaches the given callback to the view's property animator, or removes any listener when
     * the callback is null.
     */
    public static void setAnimationCallback(View view, final ViewAnimationListener2 listener2) {
        if (listener2 != null) {
            view.animate().setListener(new AnimatorCallbackAdapter(listener2, view));
        } else {
            view.animate().setListener(null);
        }
    }
}
