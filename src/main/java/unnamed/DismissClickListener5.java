/*
 * Cancel button handler for the "at" confirmation dialog; it only closes the dialog and starts no
 * other work.
 */
package unnamed;

import android.view.View;

final class DismissClickListener5 implements View.OnClickListener {
	private MenuItemClickListener parent;
	private ConfirmDialog dialog;

	DismissClickListener5(MenuItemClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
