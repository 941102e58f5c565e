/*
 * Loads an animation from a resource and registers itself as that animation's listener. The start,
 * end and repeat callbacks are empty, so these events are received but have no effect.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class AnimationHolder implements Animation.AnimationListener {

	public Animation animation;
	public AnimationHolder(Context context, int resId) {				
		animation = AnimationUtils.loadAnimation(context, resId);
		animation.setAnimationListener(this);

	}
	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}
	
}
