/*
 * Closes the account screen: a click on the bound view finishes the AccountActivity given to the
 * constructor.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.AccountActivity;

public final class AccountCloseClickListener implements View.OnClickListener {
	private AccountActivity activity;

	public AccountCloseClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
