package unnamed;

import android.view.View;

/**
 * Closes a confirm dialog of the user's own help requests (end, delete) without acting.
 */
final class BngConfirmCancelListener implements View.OnClickListener {
	private BngListAdapter2 adapter;
	private ConfirmDialog dialog;

	BngConfirmCancelListener(BngListAdapter2 adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
