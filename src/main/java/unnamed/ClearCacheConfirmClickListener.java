package unnamed;

import android.app.Dialog;
import android.view.View;

final class ClearCacheConfirmClickListener implements View.OnClickListener {
	private ConfirmDialog dialog;
	private AccountMenuItemClickListener parent;

	ClearCacheConfirmClickListener(AccountMenuItemClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Dialog loadingDialog = AddFriendAdapter.ViewHolder.createDialog(parent.activity, parent.menuActivity.getResources().getString(R.string.clearing_cache));
		// Unlike logout, an outside touch can close this dialog; the clearing thread ends the app when done.
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.show();

		// 清除缓存操作
		parent.menuActivity.new ExitThread(parent.activity).start();
	}
}
