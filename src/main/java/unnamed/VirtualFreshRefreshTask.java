/*
 * Runnable that calls loadLazyContent on its VirtualFreshFragment, so the fragment's lazy load can
 * be posted to run later.
 */
package unnamed;

import com.ralnevio.ui.freshnews.VirtualFreshFragment;

public final class VirtualFreshRefreshTask implements Runnable {

    private VirtualFreshFragment fragment;

    public VirtualFreshRefreshTask(VirtualFreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadLazyContent();
    }
}
