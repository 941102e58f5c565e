package unnamed;

import android.view.View;

/**
 * Closes the share dialog without sharing.
 */
final class ShareCancelClickListener implements View.OnClickListener {
	private ActivityItemAdapter adapter;
	private ConfirmDialog dialog;

	ShareCancelClickListener(ActivityItemAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
