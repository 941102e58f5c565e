/*
 * Keeps detached children of a ViewGroup for reuse: recycleAll moves all current children into
 * views and empties the group, and getRecycledView hands them back one at a time.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewRecycler {
    private final ViewGroup viewGroup;

    public final ArrayList<View> views;

    public ViewRecycler(final ViewGroup viewGroup) {

        if (viewGroup == null) {
            throw new NullPointerException((String.valueOf("viewGroup cannot " +
                    "be null")));
        }

        this.viewGroup = viewGroup;
        views = new ArrayList<View>();
    }

    public final void recycleAll() {
        if (viewGroup.getChildCount() > 0) {
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                views.add(viewGroup.getChildAt(i));
            }

            viewGroup.removeAllViews();
        }
    }

    /**
     * Takes from the end, so children A, B, C come back as C, B, A; returns null once the list is
     * empty.
     */
    public final View getRecycledView() {
        if (!views.isEmpty()) {
            final int index = views.size() - 1;
            final View view = views.get(index);

            views.remove(index);
            return view;
        }

        return null;
    }
}
