package unnamed;

import android.view.View;

/**
 * Closes the end-help-request dialog without ending it.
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
