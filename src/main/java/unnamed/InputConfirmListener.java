/*
 * Handles the confirm button of the item password dialog. A non-empty entry closes the dialog and
 * starts a receive task that carries the password; an empty entry keeps the dialog open and shows
 * a toast.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class InputConfirmListener implements View.OnClickListener {

	private ActivityItemClickListener3 parent;
	private EditText input;
	private Dialog dialog;

	InputConfirmListener(ActivityItemClickListener3 parent, EditText pwdText,
			Dialog pwdDialog) {
		this.parent = parent;
		this.input = pwdText;
		this.dialog = pwdDialog;
	}

	@Override
	public final void onClick(View v) {
		// The entry is lower-cased, so "ABC" and "abc" send the same value. Spaces are not
		// trimmed, so a field holding only spaces passes the empty check.
		String pwdstr = input.getText().toString().toLowerCase();
		if (!TextUtils.isEmpty(pwdstr)) {
			dialog.dismiss();
			parent.holder.cashFragment.receiveTask = parent.holder.cashFragment.new ReceivePrizeTask(
					parent.holder.cashFragment.activity, parent.mode,
					pwdstr);
			CommonUtils.executeTask(parent.holder.cashFragment.receiveTask);
		} else {
			CustomToast.makeToast(parent.holder.activity,
					R.string.toast_input_game_pwd, Toast.LENGTH_SHORT).show();
		}
	}
}
