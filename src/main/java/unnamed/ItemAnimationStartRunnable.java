/*
 * Runs one batch of change animations for an ItemAnimatorBase. For each ItemHolderInfo, it
 * animates the old holder's view out and the new holder's view in, then empties the batch and
 * removes it from the owner's changesQueue. Each animated holder joins changeAnimations before its
 * animation starts. The listeners receive the info and the animator so they can finish each
 * animation.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemAnimationStartRunnable implements Runnable {
    private ItemAnimatorBase owner;
    private  ArrayList list;

      ItemAnimationStartRunnable(ItemAnimatorBase localItemAnimatorBase, ArrayList changes) {
        this.owner = localItemAnimatorBase;
        this.list = changes;
    }

    @Override
    public final void run() {
        Iterator localIterator = list.iterator();
        for (;;) {
            if (!localIterator.hasNext()) {
                list.clear();
                owner.changesQueue.remove(list);
                return;
            }
            ItemAnimatorBase.ItemHolderInfo localMoveInfo = (ItemAnimatorBase.ItemHolderInfo)localIterator.next();
            ItemAnimatorBase localItemAnimatorBase = owner;
            AnimatorCompat localViewPropertyAnimatorCompat1;
            AnimatorCompat localViewPropertyAnimatorCompat2;
            RecyclerView.ViewHolder localOldHolder = localMoveInfo.oldHolder;
            View localView1;
            // Either holder may be null, and that side is then not animated.
            if (localOldHolder == null) {
                localView1 = null;
            } else {
                localView1 = localOldHolder.itemView;
            }
            RecyclerView.ViewHolder localNewHolder = localMoveInfo.newHolder;
            View localView2;
            if (localNewHolder != null) {
                localView2 = localNewHolder.itemView;
            } else {
                localView2 = null;
            }

            if (localView1 != null)
            {
                localViewPropertyAnimatorCompat1 = ViewCompatHelper.animate(localView1).setDuration(localItemAnimatorBase.changeDuration);
                localItemAnimatorBase.changeAnimations.add(localMoveInfo.oldHolder);
                // The old view slides by the distance between its old and new positions while
                // fading to alpha 0, e.g. fromLeft 0 and toLeft 120 give translationX 120.
                localViewPropertyAnimatorCompat1.translationX(localMoveInfo.toLeft - localMoveInfo.fromLeft);
                localViewPropertyAnimatorCompat1.translationY(localMoveInfo.toTop - localMoveInfo.fromTop);
                localViewPropertyAnimatorCompat1.alpha(0.0F).setListener(new ItemAnimatorListener(localItemAnimatorBase, localMoveInfo, localViewPropertyAnimatorCompat1)).start();
            }
            if (localView2 != null) {
                localViewPropertyAnimatorCompat2 = ViewCompatHelper.animate(localView2);
                localItemAnimatorBase.changeAnimations.add(localMoveInfo.newHolder);
                // The new view returns from its current offset to translation 0 and full opacity
                // over the same changeDuration; HideAnimatorListener also receives the view
                // itself.
                localViewPropertyAnimatorCompat2.translationX(0.0F).translationY(0.0F).setDuration(localItemAnimatorBase.changeDuration).alpha(1.0F).setListener(new  HideAnimatorListener(localItemAnimatorBase, localMoveInfo, localViewPropertyAnimatorCompat2, localView2)).start();
            }
        }

    }

}
