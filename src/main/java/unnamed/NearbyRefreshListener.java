/*
 * Swipe-to-refresh callback for the nearby list. When neither a refresh nor a load-more is
 * running, it puts the adapter back on the list view and starts a RefreshTask; otherwise the pull
 * does nothing here.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.place.NearbyListviewFragment;

public final class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private NearbyListviewFragment fragment;

	public NearbyRefreshListener(NearbyListviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		if (NearbyListviewFragment.isRefreshIdle(fragment) && NearbyListviewFragment.isLoadMoreIdle(fragment)) {
			NearbyListviewFragment.getListView(fragment).setAdapter(NearbyListviewFragment.getAdapter(fragment));
			CommonUtils.executeTask(fragment.new RefreshTask(NearbyListviewFragment.getHostActivity(fragment)));
		}
	}
	
}
