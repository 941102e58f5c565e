/*
 * Updates the comment layout's page dots after each page change of its pager. The pager position
 * is lowered by one and stored as the current page, so dot position+1 is lit, and the loop never
 * restyles dot 0. If the pager lands on item 0 or on the item that matches the last dot, it moves
 * back one step toward the middle and that dot is focused.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralnevio.ui.views.CommentRelativeLayout;

public final class CommentPageChangeListener implements ViewPager.OnPageChangeListener {
	private CommentRelativeLayout layout;

	public CommentPageChangeListener(CommentRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// For example, pager item 2 is stored as page 1, and the loop focuses dot 2.
		position--;
		CommentRelativeLayout.setCurrentPage(layout, position);
		for (int i = 1; i < layout.dots.size(); i++) {
			if (position + 1 == i) {
				layout.dots.get(i).setBackgroundResource(
						R.drawable.page_indicator_focused);
			} else {
				layout.dots.get(i).setBackgroundResource(
						R.drawable.page_indicator);
			}
		}
		// the first and the last page only border the real pages: step back to the neighbour
		if (position + 1 == CommentRelativeLayout.getDots(layout).size() - 1 || position + 1 == 0) {
			// Pager item 0 arrives as -1 and goes to item 1. With 4 dots, item 3 takes the else
			// branch, and the pager and focus move to 2.
			if (position + 1 == 0) {
				CommentRelativeLayout.getViewPager(layout).setCurrentItem(
						position + 1 + 1);
				((ImageView) CommentRelativeLayout.getDots(layout).get(1))
						.setBackgroundResource(
								R.drawable.page_indicator_focused);
			} else {
				CommentRelativeLayout.getViewPager(layout).setCurrentItem(
						position + 1 - 1);
				((ImageView) CommentRelativeLayout.getDots(layout)
						.get(position + 1 - 1))
						.setBackgroundResource(
								R.drawable.page_indicator_focused);
			}
		}
	}
}
