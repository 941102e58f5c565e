/*
 * Click listener that dismisses the ConfirmDialog handed to its constructor when the view is
 * clicked.
 */
package unnamed;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private DialogOwner owner;
	private ConfirmDialog d;

	DialogDismissListener(DialogOwner owner, ConfirmDialog d) {
		this.owner = owner;
		this.d = d;
	}

	public final void onClick(View v) {
		d.dismiss();
	}
}
