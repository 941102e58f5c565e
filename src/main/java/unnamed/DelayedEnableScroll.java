package unnamed;

import com.ralnevio.ui.bangbang.RecvBngFragment;

/**
 * Run a moment after a refresh of the received help requests: the refresh spinner stops and
 * scrolling to the footer may load pages again.
 */
public final class DelayedEnableScroll implements Runnable {
	private RecvBngFragment fragment;

	public DelayedEnableScroll(RecvBngFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		RecvBngFragment.getRefreshLayout(fragment).setRefreshing(false);
		RecvBngFragment.enableLoad(fragment);
	}
}
