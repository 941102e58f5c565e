/*
 * Starts an animation to full opacity for each queued RecyclerView holder of an ItemAnimatorBase,
 * then empties the batch and drops it from the owner's removeQueue.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemAnimationAddRunnable
        implements Runnable {
    private ItemAnimatorBase owner;
    private ArrayList list;

    ItemAnimationAddRunnable(ItemAnimatorBase localItemAnimatorBase, ArrayList paramArrayList) {
        this.owner = localItemAnimatorBase;
        this.list = paramArrayList;
    }

    @Override
    public final void run() {
        Iterator localIterator = list.iterator();
        for (; ; ) {
            if (!localIterator.hasNext()) {
                // The batch is emptied only after an animation has been started for every holder
                // in it.
                list.clear();
                owner.removeQueue.remove(list);
                return;
            }
            RecyclerView.ViewHolder localViewHolder = (RecyclerView.ViewHolder) localIterator.next();
            ItemAnimatorBase localDefaultItemAnimator = owner;
            AnimatorCompat localViewPropertyAnimatorCompat = ViewCompatHelper.animate(localViewHolder.itemView);
            // The holder joins removeAnimations before its animation starts, and
            // RemoveAnimatorListener receives the holder and the animator for when the animation
            // ends.
            localDefaultItemAnimator.removeAnimations.add(localViewHolder);
            localViewPropertyAnimatorCompat.alpha(1.0F).setDuration(localDefaultItemAnimator.removeDuration).setListener(new RemoveAnimatorListener(localDefaultItemAnimator, localViewHolder, localViewPropertyAnimatorCompat)).start();
        }
    }
}
