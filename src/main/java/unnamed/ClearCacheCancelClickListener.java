/*
 * Cancel button of the clear-cache confirmation: it only dismisses that dialog, so the cache is
 * left untouched.
 */
package unnamed;

import android.view.View;

final class ClearCacheCancelClickListener implements View.OnClickListener {
	private ConfirmDialog dialog;
	private AccountMenuItemClickListener parent;

	ClearCacheCancelClickListener(AccountMenuItemClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
