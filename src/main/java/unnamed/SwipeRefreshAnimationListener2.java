/*
 * Animation listener that acts only when an animation ends: it calls the static SwipeRefreshLayout
 * method ͺ on the layout unless method ʼ returns true for it; start and repeat do nothing.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public final class SwipeRefreshAnimationListener2 implements android.view.animation.Animation.AnimationListener {
		
	public SwipeRefreshAnimationListener2(final SwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		final SwipeRefreshLayout layout = refreshLayout;
		if (!SwipeRefreshLayout.ʼ(layout)) {
			SwipeRefreshLayout.ͺ(layout);
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	private SwipeRefreshLayout refreshLayout;
}
