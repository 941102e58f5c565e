package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.ralnevio.ui.event.CashFragment;
import com.ralnevio.ui.event.PersonActicvity;

/**
 * At the end of a list: on the cash page shows the records footer, on a person's page loads the
 * next page of completed tasks.
 */
public final class EventListScrollListener implements AbsListView.OnScrollListener {
	private CashFragment fragment;
	private PersonActicvity activity;

	public EventListScrollListener(CashFragment fragment) {
		this.fragment = fragment;
	}

	public EventListScrollListener(PersonActicvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() != view.getCount() - 1) {
			return;
		}
		if (fragment != null) {
			CashFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
		} else {
			PersonActicvity.loadMoreTasks(activity);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
