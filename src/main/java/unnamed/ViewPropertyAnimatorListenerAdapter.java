/*
 * Empty ViewAnimationListener2 base: subclasses override only the callbacks they need, and the
 * rest do nothing.
 */
package unnamed;

import android.view.View;

public class ViewPropertyAnimatorListenerAdapter implements ViewAnimationListener2 {

    @Override public void onAnimationStart(View view) {
    }

    @Override public void onAnimationEnd(View view) {
    }

    @Override public void onAnimationCancel(View view) {
    }
}
