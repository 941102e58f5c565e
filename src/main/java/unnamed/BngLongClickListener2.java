/*
 * Opens a list dialog when a row is long-pressed. The dialog holds the adapter's menu labels, or
 * its report labels when the row belongs to someone else in kind-1 lists. Each dialog gets its own
 * item-click listener that is handed this listener.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.home.ChanceApplication;

final class BngLongClickListener2 implements View.OnLongClickListener {
    final BngListAdapter adapter;
    final BngMode bngMode;

    BngLongClickListener2(BngListAdapter listAdapter, BngMode clickedMode) {
        adapter = listAdapter;
        bngMode = clickedMode;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The report dialog appears only when kind is 1 and the row's CID differs from the login
        // id. For example, kind 2 always gets the menu.
        if (adapter.kind != 1 || bngMode.getBng_CID() == ChanceApplication.getLoginId()) {
            ListChoiceDialog menuDialog = new ListChoiceDialog(adapter.activity, adapter.menuLabels);
            menuDialog.listView.setOnItemClickListener(new ItemClickListener2(this, menuDialog));
        } else {
            final ListChoiceDialog reportDialog = new ListChoiceDialog(adapter.activity, adapter.reportLabels);
            reportDialog.listView.setOnItemClickListener(new BngItemClickListener3(this, reportDialog));
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
