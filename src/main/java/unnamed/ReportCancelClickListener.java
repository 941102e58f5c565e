package unnamed;

import android.view.View;

/**
 * Closes the report dialog without reporting.
 */
final class ReportCancelClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private ConfirmDialog dialog;

	ReportCancelClickListener(BngListAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
