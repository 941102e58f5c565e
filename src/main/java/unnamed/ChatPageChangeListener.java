/*
 * Updates the page indicators of the chat layout's emoji pager after each page change. The pager
 * position is lowered by one and stored as the layout's current page, so the page that is lit is
 * indicator position+1. The loop starts at 1, so indicator 0 is never restyled. If the pager lands
 * on item 0 or on the item that matches the last indicator, it is sent back one step toward the
 * middle and that neighbour's indicator is focused.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralnevio.ui.views.ChatRelativeLayout;

public final class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
	private ChatRelativeLayout layout;

	public ChatPageChangeListener(ChatRelativeLayout layout) {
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
		// For example, pager item 3 is stored as page 2, and the loop then focuses indicator 3.
		position--;
		ChatRelativeLayout.setCurrentPage(layout, position);
		for (int i = 1; i < layout.indicators.size(); i++) {
			if (position + 1 == i) {
				layout.indicators.get(i).setBackgroundResource(
						R.drawable.page_indicator_focused);
			} else {
				layout.indicators.get(i).setBackgroundResource(
						R.drawable.page_indicator);
			}
		}
		// the first and the last page only border the real pages: step back to the neighbour
		if (position + 1 == ChatRelativeLayout.getIndicators(layout).size() - 1 || position + 1 == 0) {
			// Pager item 0 arrives here as -1, so the pager moves to item 1. With 5 indicators,
			// item 4 takes the else branch, and the pager and focus both move to 3.
			if (position + 1 == 0) {
				ChatRelativeLayout.getEmojiPager(layout).setCurrentItem(position + 1 + 1);
				((ImageView) ChatRelativeLayout
						.getIndicators(layout)
						.get(1))
						.setBackgroundResource(
								R.drawable.page_indicator_focused);
			} else {
				ChatRelativeLayout.getEmojiPager(layout).setCurrentItem(position + 1 - 1);
				((ImageView) ChatRelativeLayout
						.getIndicators(layout)
						.get(position + 1 - 1))
						.setBackgroundResource(
								R.drawable.page_indicator_focused);
			}
		}
	}
}
