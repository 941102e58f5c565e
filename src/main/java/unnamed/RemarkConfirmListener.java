/*
 * Confirm button of the remark dialog: starts a RemarkTask with the typed text and the row's kind
 * and position, then closes the dialog.
 */
package unnamed;

import android.view.View;

final class RemarkConfirmListener implements View.OnClickListener {

	private MenuItemClickListener parent;
	private InputDialog dialog;

	RemarkConfirmListener(MenuItemClickListener parent, InputDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The kind is read now, so the task targets whichever item sits at this position when the
		// button is pressed.
		CommonUtils.executeTask(parent.owner.new RemarkTask(parent.context, dialog.input.getText().toString(), parent.owner.items.get(parent.position).kind, parent.position));
		dialog.dismiss();
	}
}
