/*
 * Click handler that passes its adapter and BngMode entry to the adapter's static
 * showBngConfirmDialog; the clicked view itself is not used.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

final class BngOpenListener implements View.OnClickListener {
    private BngListAdapter2 holder;
    private BngMode mode;

    BngOpenListener(BngListAdapter2 listAdapter, BngMode bngMode) {
        this.holder = listAdapter;
        this.mode = bngMode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BngListAdapter2.showBngConfirmDialog(this.holder, this.mode);
    }
}
