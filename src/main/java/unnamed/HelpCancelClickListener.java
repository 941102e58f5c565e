package unnamed;

import android.view.View;

/**
 * Closes the confirm-help dialog without helping.
 */
final class HelpCancelClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private ConfirmDialog dialog;

	HelpCancelClickListener(BngListAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
