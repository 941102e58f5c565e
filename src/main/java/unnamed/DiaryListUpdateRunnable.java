/*
 * Applies one page of additional diaries to a DiaryFragment: it appends the keys to the adapter,
 * reopens refresh and load, and clears autoRefresh.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryFragment;

import java.util.ArrayList;

public final class DiaryListUpdateRunnable implements Runnable {

	private DiaryFragment.LoadMoreTask callback;
	private ArrayList list;
	
	public DiaryListUpdateRunnable(DiaryFragment.LoadMoreTask task, ArrayList result) {
		this.callback = task;
		this.list = result;
	}
	
	@Override
	public final void run() {
		this.callback.fragment.listAdapter.addDiaries(ListSnapshot.Builder.of(this.list));
		DiaryFragment.enableRefresh(this.callback.fragment);
		DiaryFragment.enableLoad(this.callback.fragment);
		DiaryFragment.enableRefresh(this.callback.fragment);
		this.callback.fragment.autoRefresh = false;
		// A page shorter than getPageSize ends paging. For example, if the page size were 10, a
		// result of 7 sets hasMore false and shows the no-more footer.
		if (this.list.size() < DiaryFragment.getPageSize()) {
			DiaryFragment.setHasMore(this.callback.fragment, false);
			this.callback.fragment.footerView.setVisibility(View.VISIBLE);
			DiaryFragment.getLoadingBar(this.callback.fragment).setVisibility(View.GONE);
			DiaryFragment.getFooterText(this.callback.fragment).setText(R.string.pulltorefreshlist_pull_up_nomore);
		}
	}
	
}
