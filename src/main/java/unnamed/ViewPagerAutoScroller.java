/*
 * Runnable that, when run, makes two calls on the held ViewPager through its ˊ methods.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public final class ViewPagerAutoScroller implements Runnable {

	private ViewPager viewPager;

	public ViewPagerAutoScroller(ViewPager vp) {
		viewPager = vp;
	}

	@Override
	public void run() {
		ViewPager.ˊ(viewPager);
		viewPager.ˊ(viewPager.ˎ);
	}
}
