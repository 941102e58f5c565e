/*
 * Runnable that calls refreshData on the fragment it was built with each time it runs.
 */
package unnamed;

import com.ralnevio.ui.bangbang.MyBngFragment;

public final class BngFragmentRunnable implements Runnable {
    private MyBngFragment bngFragment;

    public BngFragmentRunnable(MyBngFragment myBngFragment) {
        bngFragment = myBngFragment;
    }

    @Override
    public final void run() {
        bngFragment.refreshData();
    }
}
