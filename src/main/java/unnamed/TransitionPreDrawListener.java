/*
 * One-shot pre-draw listener that undoes the temporary setup made for a fragment transition when
 * the first frame is about to draw. It unregisters itself and strips the entering, exiting and
 * shared-element target lists from their transitions. It then restores transition names from
 * namedViews and stops excluding the listed views and the entering view from the overall
 * transition. It returns true so the frame still draws.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final View root;
	final Transition enterTransition;
	final View enteringView;
	final ArrayList enteringViews;
	final Transition exitTransition;
	final ArrayList exitingViews;
	final Transition sharedElementTransition;
	final ArrayList sharedElementTargets;
	final Map namedViews;
	final ArrayList excludedViews;
	final Transition overallTransition;

	TransitionPreDrawListener(View root, Transition enterTransition, View enteringView, ArrayList enteringViews,
			Transition exitTransition, ArrayList exitingViews, Transition sharedElementTransition,
			ArrayList sharedElementTargets, Map namedViews, ArrayList excludedViews, Transition overallTransition) {
		this.root = root;
		this.enterTransition = enterTransition;
		this.enteringView = enteringView;
		this.enteringViews = enteringViews;
		this.exitTransition = exitTransition;
		this.exitingViews = exitingViews;
		this.sharedElementTransition = sharedElementTransition;
		this.sharedElementTargets = sharedElementTargets;
		this.namedViews = namedViews;
		this.excludedViews = excludedViews;
		this.overallTransition = overallTransition;
	}

	@Override
	public final boolean onPreDraw() {
		// Removing itself first means the cleanup runs once, on the first pre-draw pass after
		// registration.
		root.getViewTreeObserver().removeOnPreDrawListener(this);
		if (enterTransition != null) {
			// configureEnter adds this view directly with addTarget, so it is removed on its own,
			// apart from the list.
			enterTransition.removeTarget(enteringView);
			// removeTargets strips only a transition whose view targets match this list, so
			// targets set some other way stay.
			TransitionUtils.removeTargets(enterTransition, enteringViews);
		}
		if (exitTransition != null)
			TransitionUtils.removeTargets(exitTransition, exitingViews);
		if (sharedElementTransition != null)
			TransitionUtils.removeTargets(sharedElementTransition, sharedElementTargets);
		// Each entry maps a name to a view; writing the name back restores that view's transition
		// name.
		Iterator it = namedViews.entrySet().iterator();
		do {
			if (!it.hasNext())
				break;
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
			View view = (View) entry.getValue();
			view.setTransitionName((String) entry.getKey());
		} while (true);
		// excludeTarget with false reverses an earlier exclusion, so these views take part in the
		// overall transition again.
		for (int i = 0; i < excludedViews.size(); i++)
			overallTransition.excludeTarget((View) excludedViews.get(i), false);
		overallTransition.excludeTarget(enteringView, false);
		return true;
	}
}
