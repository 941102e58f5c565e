/*
 * Handles the cancel button of the item password dialog. It closes the dialog and still starts a
 * receive task for the same item, passing null as the password.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class DismissAndOpenListener implements View.OnClickListener {

	private ActivityItemClickListener3 parent;
	private Dialog dialog;

	DismissAndOpenListener(ActivityItemClickListener3 parent, Dialog pwdDialog) {
		this.parent = parent;
		this.dialog = pwdDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		parent.holder.cashFragment.receiveTask = parent.holder.cashFragment.new ReceivePrizeTask(
				parent.holder.cashFragment.activity, parent.mode, null);
		CommonUtils.executeTask(parent.holder.cashFragment.receiveTask);
	}
}
