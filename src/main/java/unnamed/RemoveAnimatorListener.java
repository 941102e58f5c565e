/*
 * Listener for one holder's removal animation. On end it clears the animation listener, restores
 * full alpha, reports the holder to the animator and drops it from removeAnimations.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class RemoveAnimatorListener extends ItemAnimatorBase.Listener {
    private AnimationListener listener;
    private RecyclerView.ViewHolder holder;
    private ItemAnimatorBase animator;

    RemoveAnimatorListener(ItemAnimatorBase animator, RecyclerView.ViewHolder holder, AnimationListener listener) {
        super((byte) 0);
        this.animator = animator;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationCancel(View view) {
        // A cancelled removal also restores full opacity but skips the reporting and bookkeeping
        // done at the end.
        ViewCompatHelper.setAlpha(view, 1.0F);
    }

    @Override
    public final void onAnimationEnd(View view) {
        // Clears the listener before the holder is reported, so this listener gets no further
        // callbacks through it.
        this.listener.setListener((AnimatorCallback) null);
        ViewCompatHelper.setAlpha(view, 1.0F);

        RecyclerView.ItemAnimator anim_helper = this.animator;
        RecyclerView.ViewHolder holder = this.holder;

        // Report the finished removal to the animator's listener.
        if (anim_helper.ʽ != null) {
            anim_helper.ʽ.ˋ(holder);
        }

        // Runs after the report, so the holder is still tracked while the animator's listener
        // handles it.
        this.animator.removeAnimations.remove(this.holder);

        ItemAnimatorBase anim = this.animator;

        if (!anim.ˋ()) {
            anim.ˏ();
        }
    }
}
