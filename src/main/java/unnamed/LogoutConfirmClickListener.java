/*
 * Confirm button of the logout dialog. It dismisses the confirmation, shows a progress dialog with
 * the logging-out text, and starts the activity's LogoutThread.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.ui.more.AccountActivity;

final class LogoutConfirmClickListener implements View.OnClickListener {
	private ConfirmDialog dialog;
	private AccountMenuItemClickListener parent;

	LogoutConfirmClickListener(AccountMenuItemClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Dialog loadingDialog = AddFriendAdapter.ViewHolder.createDialog(parent.activity, parent.menuActivity.getResources().getString(R.string.logging_out));
		// An outside touch cannot close this dialog; it is passed to LogoutThread together with
		// the activity.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		// 退出登录操作
		AccountActivity accountActivity = parent.menuActivity;
		accountActivity.new LogoutThread(parent.activity, loadingDialog).start();
	}
}
