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
		// Item order matters: AccountMenuItemClickListener maps position 0 to logout and 1 to
		// clearing the cache.
		String[] menuItem = new String[] {
				activity.getResources().getString(2131165643),
				activity.getResources().getString(2131165644)
		};

		AccountActivity accountActivity = this.activity;
		AccountActivity accountActivity1 = AccountActivity.getSelf(this.activity);
		// Built on the getSelf activity, which the item listener also uses as its dialog context.
		ListChoiceDialog menuDialog = new ListChoiceDialog(accountActivity1, menuItem);
		menuDialog.listView.setEnabled(true);
		menuDialog.listView.setOnItemClickListener(new AccountMenuItemClickListener(accountActivity, menuDialog, accountActivity1));
	}
}
