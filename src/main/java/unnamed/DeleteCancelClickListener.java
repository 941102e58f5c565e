package unnamed;

import android.view.View;

/**
 * Closes the delete dialog without deleting.
 */
final class DeleteCancelClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private ConfirmDialog dialog;

	DeleteCancelClickListener(BngListAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
