/*
 * Waits for a fragment's animation to end. If the fragment is still marked as animating away, it
 * clears that mark and asks the given ListCallback to move the fragment to the state saved for
 * after the animation.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

final class FragmentAnimationListener implements android.view.animation.Animation.AnimationListener {

	private Fragment fragment;
	private ListCallback activity;

	FragmentAnimationListener(ListCallback activity,Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Clearing the field before moving means a second end callback finds it null and does
		// nothing.
		if (fragment.mAnimatingAway != null) {
			fragment.mAnimatingAway = null;
			activity.moveToState(fragment, fragment.mStateAfterAnimating, 0, 0, false);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
