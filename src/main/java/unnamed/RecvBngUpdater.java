/*
 * Runnable that calls RecvBngFragment.refreshFragment on the stored fragment, so the refresh can
 * be posted or scheduled.
 */
package unnamed;

import com.ralnevio.ui.bangbang.RecvBngFragment;

public final class RecvBngUpdater implements Runnable {

	private RecvBngFragment fragment;

	public RecvBngUpdater(RecvBngFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		RecvBngFragment.refreshFragment(fragment);
	}
}
