/*
 * Handles a pick from the account menu list. It closes the menu dialog first, then builds a
 * confirmation dialog for position 0 (logout) or position 1 (clear cache). Each confirmation
 * dialog gets a confirm listener and a cancel listener, and those listeners reach back through
 * this object to the two activities.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.more.AccountActivity;

/**
 * 账号设置菜单事件监听器
 */
public final class AccountMenuItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-private so the confirm listeners can read them: menuActivity supplies resources and
	 * the worker thread, and activity is the dialog context.
	 */
	final AccountActivity menuActivity;
	final AccountActivity activity;
	private ListChoiceDialog menuDialog;

	AccountMenuItemClickListener(AccountActivity accountActivity, ListChoiceDialog menuDialog, AccountActivity accountActivity1) {
		this.menuActivity = accountActivity;
		this.menuDialog = menuDialog;
		this.activity = accountActivity1;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The menu is dismissed for every position, so a tap on any index other than 0 or 1 only
		// closes it.
		menuDialog.dismiss();
		switch (position) {
			case 0: {
				ConfirmDialog logoutDialog = new ConfirmDialog(activity);
				logoutDialog.titleView.setText(R.string.logout_confirm_title);
				logoutDialog.confirmButton.setOnClickListener(new LogoutConfirmClickListener(this, logoutDialog));
				logoutDialog.cancelButton.setOnClickListener(new LogoutCancelClickListener(this, logoutDialog));
				break;
			}
			case 1: {
				ConfirmDialog clearCacheDialog = new ConfirmDialog(activity);
				clearCacheDialog.titleView.setText(R.string.clear_cache_confirm_title);
				clearCacheDialog.confirmButton.setOnClickListener(new ClearCacheConfirmClickListener(this, clearCacheDialog));
				clearCacheDialog.cancelButton.setOnClickListener(new ClearCacheCancelClickListener(this, clearCacheDialog));
				break;
			}
		}
	}
}
