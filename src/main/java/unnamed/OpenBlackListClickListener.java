/*
 * Opens the blacklist screen: each click starts BlackListActivity from the account activity with
 * an explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.more.AccountActivity;
import com.ralnevio.ui.more.BlackListActivity;

public final class OpenBlackListClickListener implements View.OnClickListener {
	public OpenBlackListClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, BlackListActivity.class);
		activity.startActivity(intent);
	}

	private AccountActivity activity;
}
