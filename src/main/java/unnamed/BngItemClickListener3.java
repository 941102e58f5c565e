package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The menu of another's help request: its one entry reports it.
 */
final class BngItemClickListener3 implements AdapterView.OnItemClickListener {
	private BngLongClickListener2 host;
	private ListChoiceDialog dialog;

	BngItemClickListener3(BngLongClickListener2 host, ListChoiceDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		BngListAdapter.showReportConfirmDialog(host.adapter, host.adapter.activity, host.bngMode);
	}
}
