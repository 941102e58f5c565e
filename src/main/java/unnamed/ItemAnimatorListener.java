/*
 * Cleans up after one item's animation ends: it detaches the listener, resets the view, drops the
 * holder from the animator's running set and reports completion once nothing is running.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemAnimatorListener extends ItemAnimatorBase.AnimationListenerAdapter {

    private ItemAnimatorBase.AnimationInfo item;

    private ItemAnimatorBase animator;

    private Animator2 animatorListener;

    ItemAnimatorListener(ItemAnimatorBase animatorBase, ItemAnimatorBase.AnimationInfo info,
                         Animator2 animatorListener) {
        super((byte) 0);
        animator = animatorBase;
        item = info;
        this.animatorListener = animatorListener;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        animatorListener.setListener((ViewAnimatorListener) null);
        // Alpha and translation go back to their resting values so a reused view does not keep a
        // faded or shifted look.
        ViewCompatHelper.setAlpha(view, 1.0F);
        ViewCompatHelper.setTranslationX(view, 0.0F);
        ViewCompatHelper.setTranslationY(view, 0.0F);
        RecyclerView.ItemAnimator itemAnimator = animator;
        RecyclerView.ViewHolder holder = item.holder;
        if (itemAnimator.ʽ != null) {
            itemAnimator.ʽ.ˏ(holder);
        }
        animator.animatingHolders.remove(item.holder);
        // Completion is dispatched only when isRunning is false, so only the last item to finish
        // triggers it.
        if (!animator.isRunning()) {
            animator.dispatchAnimationsFinished();
        }
    }
}
