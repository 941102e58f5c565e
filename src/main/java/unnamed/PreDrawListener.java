/*
 * A one-shot pre-draw callback: the first time the group is about to draw, it unregisters itself
 * and passes the stored owner, item, position and element to ListItemRenderer.access$3400.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private ListItemRenderer owner;

    private ViewGroup group;

    private BngLoadTask.ColorBlendHelper item;

    private int position;

    private Object element;

    PreDrawListener(ListItemRenderer owner, ViewGroup group, BngLoadTask.ColorBlendHelper item, int position, Object element) {
        this.owner = owner;
        this.group = group;
        this.item = item;
        this.position = position;
        this.element = element;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps the call from repeating on later frames, and returning true
        // lets the current draw go ahead.
        group.getViewTreeObserver().removeOnPreDrawListener(this);
        ListItemRenderer.access$3400(owner, item, position, element);
        return true;
    }

}
