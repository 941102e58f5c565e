/*
 * Click listener that closes the confirm dialog it was built with and does nothing else.
 */
package unnamed;

import android.view.View;

final class DismissClickListener14 implements View.OnClickListener {
	private BngListAdapter owner;
	private ConfirmDialog dialog;

	DismissClickListener14(BngListAdapter owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
