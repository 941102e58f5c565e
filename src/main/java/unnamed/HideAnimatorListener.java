/*
 * Cleans up after an item view's animation on a RecyclerView item animator. It detaches itself
 * from the animation, puts the view back at full opacity with no translation and reports the view
 * holder. It then drops the holder from the owner's removeAnimations and signals completion once
 * the owner has nothing left running.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HideAnimatorListener
  extends ItemAnimatorBase.AnimatorListenerBase
{
  private ItemAnimatorBase owner;
  private ItemAnimatorBase.ItemHolder holder;
  private Animator2 state;
  private View target;
  
  HideAnimatorListener(ItemAnimatorBase paramItemAnimatorBase, ItemAnimatorBase.ItemHolder paramItemHolder, Animator2 paramAnimator2, View paramView)
  {
    super((byte) 0);
    this.owner = paramItemAnimatorBase;
    this.holder = paramItemHolder;
    this.state = paramAnimator2;
    this.target = paramView;
  }
  
  @Override
  public final void onAnimationStart(View paramView) {}
  
  @Override
  public final void onAnimationEnd(View paramView)
  {
    this.state.setListener((ViewAnimatorListener)null);
    // The reset happens before the holder is reported, so the view passed on shows no leftover
    // fade or offset.
    ViewCompatHelper.setAlpha(this.target, 1.0F);
    ViewCompatHelper.setTranslationX(this.target, 0.0F);
    ViewCompatHelper.setTranslationY(this.target, 0.0F);
    RecyclerView.u2cb localAnimator = this.owner;
    RecyclerView.auX localViewHolder = this.holder.viewHolder;
    if (localAnimator.ʽ != null) {
      localAnimator.ʽ.ˏ(localViewHolder);
    }
    this.owner.removeAnimations.remove(this.holder.viewHolder);
    ItemAnimatorBase localOwner = this.owner;
    if (!localOwner.isRunning()) {
      localOwner.dispatchAnimationsFinished();
    }
  }
}
