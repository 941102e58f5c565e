/*
 * Shows a choice dialog when a blacklist row is long-pressed and wires its list to a
 * BlackListItemClickListener bound to that row's position and dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.more.BlackListActivity;

public final class BlackListLongClickListener implements AdapterView.OnItemLongClickListener {
    final BlackListActivity activity;

    public BlackListLongClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        final ListChoiceDialog dialog = new ListChoiceDialog(BlackListActivity.getSelf(activity), BlackListActivity.getOptions(activity));
        dialog.listView.setOnItemClickListener(new BlackListItemClickListener(this, position, dialog));
        // Returning false reports the long press as not consumed.
        return false;
    }
}
