/*
 * Restores ShopListFragment's list position by calling setSelection with the first-visible index
 * that the fragment saved.
 */
package unnamed;

import android.widget.ListView;

import com.ralnevio.ui.shop.fragment.ShopListFragment;

public final class ShopListScrollRunnable implements Runnable {
    private ShopListFragment fragment;
    private ListView listView;

    public ShopListScrollRunnable(ShopListFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override public final void run() {
        listView.setSelection(ShopListFragment.getSavedFirstVisible(fragment));
    }
}
