/*
 * Finishes a pull-to-refresh on a DiaryFragment: stops the spinner, resets the paging flags to
 * expect more pages, and rebuilds the adapter from the fragment's key list.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryFragment;

import java.util.ArrayList;
import java.util.Collection;

public final class DiaryRefreshCompleteRunnable implements Runnable {
	
	private DiaryFragment.RefreshTask callback;
	private ArrayList list;
	
	public DiaryRefreshCompleteRunnable(DiaryFragment.RefreshTask task, ArrayList result) {
		this.callback = task;
		this.list = result;
	}

	@Override
	public final void run() {
		this.callback.fragment.refreshLayout.setRefreshing(false);
		this.callback.fragment.autoRefresh = false;
		DiaryFragment.enableLoad(this.callback.fragment);
		DiaryFragment.markHasNextPage(this.callback.fragment);
		DiaryFragment.setHasMore(this.callback.fragment, true);
		// An empty result leaves the footer alone. A non-empty page shorter than the page size
		// shows the no-more footer, while hasMore stays true.
		if (this.list.size() > 0 && this.list.size() < DiaryFragment.getPageSize()) {
			this.callback.fragment.footerView.setVisibility(View.VISIBLE);
			DiaryFragment.getLoadingBar(this.callback.fragment).setVisibility(View.GONE);
			DiaryFragment.getFooterText(this.callback.fragment).setText(R.string.pulltorefreshlist_pull_up_nomore);
		}
		boolean isEmpty;
		Collection c = DiaryFragment.getIdentifiers(this.callback.fragment);
		if ((c != null) && (!c.isEmpty()))
			isEmpty = false;
		else
			isEmpty = true;
		// The adapter keeps its previous keys when the fragment's list is null or empty.
		if (!isEmpty)
			this.callback.fragment.listAdapter.setDiaries(ListSnapshot.Builder.of(DiaryFragment.getIdentifiers(this.callback.fragment)));
	}
	
}
