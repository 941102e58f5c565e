/*
 * Builds and shows the account menu. It creates a two-entry list dialog and attaches
 * AccountMenuItemClickListener to handle the pick.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.AccountActivity;

public final class ShowAccountMenuClickListener implements View.OnClickListener {
	private AccountActivity activity;

	public ShowAccountMenuClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The order fixes the positions the item listener switches on: 0 is logout, 1 is clear
		// cache.
		String[] menuItem = new String[] {
				activity.getResources().getString(R.string.account_menu_logout),
				activity.getResources().getString(R.string.account_menu_clear_cache)
		};

		AccountActivity accountActivity = this.activity;
		// The dialog context comes from getSelf, while the listener receives both activity
		// references.
		AccountActivity accountActivity1 = AccountActivity.getSelf(this.activity);
		ListChoiceDialog menuDialog = new ListChoiceDialog(accountActivity1, menuItem);
		menuDialog.listView.setEnabled(true);
		menuDialog.listView.setOnItemClickListener(new AccountMenuItemClickListener(accountActivity, menuDialog, accountActivity1));
	}
}
