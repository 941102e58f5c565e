package unnamed;

import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * One-shot pre-draw listener. Once the starting view exists, it renames the shared elements and
 * retargets the transition before the first frame is drawn.
 */
final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final Transition transition;
    final Map sharedElements;
    final Map nameOverrides;
    final View view;
    final TransitionUtils.ViewSupplier startingViewProvider;
    final ArrayList sharedElementViews;
    final View nonSharedView;

    SharedElementPreDrawListener(View cacheTopSiteView, TransitionUtils.ViewSupplier enterViewSupplier, Map sharedViews, Map exitSharedOverrides, Transition sharedElementTransition, ArrayList exitTransitionSharedViews, View exitView) {
        this.view = cacheTopSiteView;
        this.startingViewProvider = enterViewSupplier;
        // The sharedViews argument fills nameOverrides, and exitSharedOverrides fills
        // sharedElements.
        this.nameOverrides = sharedViews;
        this.sharedElements = exitSharedOverrides;
        this.transition = sharedElementTransition;
        this.sharedElementViews = exitTransitionSharedViews;
        this.nonSharedView = exitView;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first, so this work runs on a single pre-draw only.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        final View startingView = startingViewProvider.getView();
        if (startingView != null) {
            if (!nameOverrides.isEmpty()) {
                // Find the shared element views from the start of a transition.
                TransitionUtils.findNamedViews(sharedElements, startingView);
                // Keeps only the views whose name appears as a value in nameOverrides, so the loop
                // below sees only mapped views.
                sharedElements.keySet().retainAll(nameOverrides.values());
                // Map from the name to the mapped name of the start of a transition.
                for (Iterator<Map.Entry> iterator = nameOverrides.entrySet().iterator();
                     iterator.hasNext(); ) {
                    Map.Entry entry = iterator.next();
                    String toSharedElementName = (String) entry.getValue();
                    // Find the shared view by the name of the end of a transition.
                    View view = (View) sharedElements.get(toSharedElementName);
                    if (view != null) {
                        view.setTransitionName((String) entry.getKey());
                    }
                }
            }
            if (transition != null) {
                // Find all of the targets from the start of a transition.
                TransitionUtils.addVisibleTargets(sharedElementViews, startingView);
                // Shared element views are taken out of the target list. nonSharedView is
                // appended, removed from the transition's own targets, and then re-added with the
                // list.
                sharedElementViews.removeAll(sharedElements.values());
                sharedElementViews.add(nonSharedView);
                // Remove the old targets and add the new targets.
                transition.removeTarget(nonSharedView);
                TransitionUtils.addTargets(transition, sharedElementViews);
            }
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
