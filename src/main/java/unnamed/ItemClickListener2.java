package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The menu of the user's own help request: 0 deletes it, 1 reports it.
 */
final class ItemClickListener2 implements AdapterView.OnItemClickListener {
	private BngLongClickListener2 host;
	private ListChoiceDialog dialog;

	ItemClickListener2(BngLongClickListener2 host, ListChoiceDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (position == 0) {
			BngListAdapter.showDeleteConfirmDialog(host.adapter, host.adapter.activity, host.bngMode);
		} else {
			BngListAdapter.showReportConfirmDialog(host.adapter, host.adapter.activity, host.bngMode);
		}
	}
}
