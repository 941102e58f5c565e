/*
 * Cancel button of the logout confirmation: it only dismisses that dialog, so the user stays
 * logged in.
 */
package unnamed;

import android.view.View;

/**
 * 取消操作的监听器
 */
final class LogoutCancelClickListener implements View.OnClickListener {
	LogoutCancelClickListener(AccountMenuItemClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	private ConfirmDialog dialog;
	private AccountMenuItemClickListener parent;

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
