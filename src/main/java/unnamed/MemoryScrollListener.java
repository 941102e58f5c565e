/*
 * Paging scroll listener for MemoryActivity's list. onScroll records the last visible row. When
 * scrolling stops with that row past the last memory, the footer is shown and a LoadMoreTask
 * starts. The loaded and hasMoreData flags gate each request, so no new load starts until loaded
 * is true again.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.msg.MemoryActivity;

public final class MemoryScrollListener implements AbsListView.OnScrollListener {
    private MemoryActivity activity;
    private int lastVisibleIndex;

    public MemoryScrollListener(MemoryActivity activity) {
        this.activity = activity;
        this.lastVisibleIndex = 0;
    }

    @Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int maxIndex = MemoryActivity.getMemories(activity).size();
		// lastVisibleIndex equals the memory count only when a row beyond the memories is in view;
		// with 20 memories, index 20 must be visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& MemoryActivity.getMemories(activity).size() > 0
				&& lastVisibleIndex == maxIndex) {
			MemoryActivity.getFooterView(activity).setVisibility(
					View.VISIBLE);
			if (activity.loaded && activity.hasMoreData) {
				activity.loaded = false;
				int cnt = MemoryActivity.getMemories(activity).size();
				// The last loaded memory's serial number tells the task where the next page
				// starts.
				int serNum = ((MeetMemoryMode) MemoryActivity.getMemories(activity).get(cnt - 1)).getSerNum();
				MemoryActivity.setLoadMoreTask(activity,activity.new LoadMoreTask(serNum));
				CommonUtils.executeTask(MemoryActivity.getLoadMoreTask(activity));
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row; for example, first row 15 with 6 rows visible gives 20.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
