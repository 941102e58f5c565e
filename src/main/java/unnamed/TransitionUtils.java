/*
 * Static helpers for framework fragment transitions that accept Object parameters and cast them to
 * Transition. They collect visible target views and named views from a hierarchy, add or remove
 * those targets recursively through TransitionSets, merge enter, exit and shared transitions, and
 * install epicenter callbacks. retainEnteringViews and configureEnter change targets before the
 * transition runs. setupOnPreDraw registers a listener that reverts those changes before the first
 * frame.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TransitionUtils {
	/**
	 * Mutable holder handed to EpicenterHolderCallback in setEpicenterCallback, so its view can
	 * still be set after the callback exists.
	 */
	public static class EpicenterHolder {

		public View view;

		public EpicenterHolder() {
		}
	}

	/**
	 * Supplies a view on demand; FragmentViewProvider answers with a fragment's current view.
	 */
	public static interface ViewSupplier {

		public abstract View getView();
	}

	public static String getTransitionName(View view) {
		return view.getTransitionName();
	}

	/**
	 * Null passes through unchanged; otherwise the clone lets targets change without touching the
	 * caller's transition.
	 */
	public static Object cloneTransition(Object transition) {
		return transition == null ? transition : ((Transition) transition).clone();
	}

	/**
	 * Appends to the caller's enteringViews the visible leaf views or transition groups under
	 * enteringView, then drops any that appear in namedViews. It returns null when nothing is
	 * left. Otherwise it adds overallViews and targets the transition at the whole list. Example:
	 * two visible children, one of them named, leave one child plus overallViews as targets.
	 */
	public static Object retainEnteringViews(Object enterTransition, View enteringView, ArrayList<View> enteringViews,
			Map<String, View> namedViews, View overallViews) {
		if (enterTransition != null) {
			addVisibleTargets(enteringViews, enteringView);
			if (namedViews == null)
				;
			else
				enteringViews.removeAll(namedViews.values());
			if (enteringViews.isEmpty()) {
				enterTransition = null;
			} else {
				// overallViews is added only after the empty check, so it never keeps an otherwise
				// empty enter transition alive.
				enteringViews.add(overallViews);
				addTargets((Transition) enterTransition, enteringViews);
			}
		}
		return enterTransition;
	}

	public static void excludeTarget2(Object transition, View view, boolean include) {
		((Transition) transition).excludeTarget(view, include);
	}

	public static void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
		TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
	}

	/**
	 * The epicenter is the view's screen rectangle measured at this call; later layout moves are
	 * not reflected.
	 */
	public static void setEpicenter(Object transition, View view) {
		Transition t = (Transition) transition;
		Rect rect = getBoundsOnScreen(view);
		t.setEpicenterCallback(new RectEpicenterCallback(rect));
	}

	/**
	 * Does nothing when both transitions are null. Otherwise the entering epicenter view becomes
	 * an enter target and the shared transition targets sharedEnterElements. A pre-draw listener
	 * is attached to the container only when a view supplier is given. Last, the enter transition
	 * gets a holder-based epicenter.
	 */
	public static void configureEnter(Object enterTransition, Object sharedTransition, View fragmentContainer,
			ViewSupplier startingFragmentViewSupplier, View enteringEpicenter, EpicenterHolder holder,
			Map<String, String> namedViews, ArrayList<View> enteringViews, Map<String, View> namedTargetViews,
			ArrayList<View> sharedEnterElements) {
		if (enterTransition != null || sharedTransition != null) {
			Transition enterTransition2 = (Transition) enterTransition;
			if (enterTransition2 != null)
				enterTransition2.addTarget(enteringEpicenter);
			if (sharedTransition != null)
				addTargets((Transition) sharedTransition, sharedEnterElements);
			if (startingFragmentViewSupplier != null)
				fragmentContainer.getViewTreeObserver().addOnPreDrawListener(
						new SharedElementPreDrawListener(fragmentContainer, startingFragmentViewSupplier, namedViews,
								namedTargetViews, enterTransition2, enteringViews, enteringEpicenter));
			setEpicenterCallback(enterTransition2, holder);
		}
	}

	/**
	 * With allowOverlap true, or when enter or exit is missing, every non-null transition runs
	 * together in one TransitionSet. Otherwise exit and enter go into a set with ordering 1
	 * (sequential, exit first), and any shared transition runs alongside that sequence. Example:
	 * allowOverlap false with all three gives Set{Set(exit then enter), shared}.
	 */
	public static Object mergeTransitions(Object enterTransition, Object exitTransition, Object sharedTransition,
			boolean allowOverlap) {
		boolean useMutliple = true;
		Transition mergedTransition;
		Transition enterTrans = (Transition) enterTransition;
		Transition exitTrans = (Transition) exitTransition;
		Transition shareTrans = (Transition) sharedTransition;
		if (!allowOverlap && enterTrans != null && exitTrans != null)
			useMutliple = false;
		if (useMutliple) {
			// If all three are null, an empty set is returned here rather than null.
			TransitionSet transitionSet = new TransitionSet();
			if (enterTrans != null)
				transitionSet.addTransition(enterTrans);
			if (exitTrans != null)
				transitionSet.addTransition(exitTrans);
			if (shareTrans != null)
				transitionSet.addTransition(shareTrans);
			mergedTransition = transitionSet;
		} else {
			Transition seqTransition = null;
			if (exitTrans != null && enterTrans != null)
				seqTransition = (Transition) (new TransitionSet()).addTransition(exitTrans)
						.addTransition(enterTrans).setOrdering(1);
			else if (exitTrans != null)
				seqTransition = exitTrans;
			else if (enterTrans != null)
				seqTransition = enterTrans;
			if (shareTrans != null) {
				TransitionSet transitionSet = new TransitionSet();
				if (seqTransition != null)
					transitionSet.addTransition(seqTransition);
				transitionSet.addTransition(shareTrans);
				mergedTransition = transitionSet;
			} else {
				mergedTransition = seqTransition;
			}
		}
		return mergedTransition;
	}

	private static void setEpicenterCallback(Transition enterTransition, EpicenterHolder holder) {
		if (enterTransition != null)
			enterTransition.setEpicenterCallback(new EpicenterHolderCallback(holder));
	}

	/**
	 * Example: a 100x40 view at screen position (10, 20) gives Rect(10, 20, 110, 60).
	 */
	static Rect getBoundsOnScreen(View view) {
		Rect rect = new Rect();
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		return rect;
	}

	/**
	 * An invisible or gone view contributes nothing, and neither do its children. A transition
	 * group is added whole without descending. Other groups recurse, so only leaves are added.
	 */
	private static void addVisibleTargets(ArrayList<View> enteringViews, View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			if (viewGroup.isTransitionGroup()) {
				enteringViews.add(viewGroup);
				return;
			}
			int i = 0;
			for (int count = viewGroup.getChildCount(); i < count; i++)
				addVisibleTargets(enteringViews, viewGroup.getChildAt(i));

		} else {
			enteringViews.add(view);
		}
	}

	/**
	 * Unlike addVisibleTargets, a named group is recorded and still searched, so named descendants
	 * are found too; a later view with the same name replaces the earlier entry.
	 */
	public static void findNamedViews(Map<String, View> namedViews, View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String transitionName = view.getTransitionName();
		if (transitionName != null)
			namedViews.put(transitionName, view);
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int i = 0;
			for (int count = viewGroup.getChildCount(); i < count; i++)
				findNamedViews(namedViews, viewGroup.getChildAt(i));

		}
	}

	/**
	 * Does nothing when overallTransition is null. Otherwise the listener keeps these lists by
	 * reference, so any change made to them before the next draw changes what gets reverted.
	 */
	public static void setupOnPreDraw(View root, View enteringEpicenter, Object enterTransition,
			ArrayList<View> enteringViews, Object exitTransition, ArrayList<View> exitingViews,
			Object sharedTransition, ArrayList<View> sharedEnteringViews, Object overallTransition,
			ArrayList<View> excludedViews, Map<String, View> namedViews) {
		Transition enterTrans = (Transition) enterTransition;
		Transition exitTrans = (Transition) exitTransition;
		Transition shareTrans = (Transition) sharedTransition;
		Transition overTrans = (Transition) overallTransition;
		if (overTrans != null)
			root.getViewTreeObserver().addOnPreDrawListener(
					new TransitionPreDrawListener(root, enterTrans, enteringEpicenter, enteringViews, exitTrans,
							exitingViews, shareTrans, sharedEnteringViews, namedViews, excludedViews, overTrans));
	}

	/**
	 * Recurses into every child of a set. A plain transition loses targets only if it has no id,
	 * name or type targets and its view targets have the same size as the list and contain all of
	 * it. Removal walks the list from the end.
	 */
	public static void removeTargets(Object transition, ArrayList<View> views) {
		Transition trans = (Transition) transition;
		if (trans instanceof TransitionSet) {
			TransitionSet set = (TransitionSet) trans;
			int i = 0;
			for (int count = set.getTransitionCount(); i < count; i++)
				removeTargets(set.getTransitionAt(i), views);

			return;
		}
		if (!hasNoTargets(trans)) {
			List targets = trans.getTargets();
			if (targets != null && targets.size() == views.size() && targets.containsAll(views)) {
				for (int i = views.size() - 1; i >= 0; i--)
					trans.removeTarget((View) views.get(i));

			}
		}
	}

	/**
	 * Views are added only to a leaf transition with no id, name, type or view targets yet, so a
	 * transition that already has targets is left unchanged.
	 */
	public static void addTargets(Object transition, ArrayList<View> views) {
		Transition trans = (Transition) transition;
		if (trans instanceof TransitionSet) {
			TransitionSet set = (TransitionSet) trans;
			int i = 0;
			for (int count = set.getTransitionCount(); i < count; i++)
				addTargets(set.getTransitionAt(i), views);

			return;
		}
		if (!hasNoTargets(trans) && isNullOrEmpty(trans.getTargets())) {
			int i = 0;
			for (int count = views.size(); i < count; i++)
				trans.addTarget((View) views.get(i));

		}
	}

	/**
	 * Returns true when the transition has any target ids, target names or target types; both
	 * callers negate it to require none of these.
	 */
	private static boolean hasNoTargets(Transition transition) {
		return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames())
				|| !isNullOrEmpty(transition.getTargetTypes());
	}

	private static boolean isNullOrEmpty(List list) {
		return list == null || list.isEmpty();
	}
}
