/*
 * Keeps CrtTopicViewImgActivity.position equal to the pager's selected page, which
 * DeleteImageListener uses to choose the image to delete; the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.ralnevio.ui.team.CrtTopicViewImgActivity;

/**
 * 监听Pager滚动事件。
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private CrtTopicViewImgActivity activity;

	public PageChangeListener(CrtTopicViewImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}

}
