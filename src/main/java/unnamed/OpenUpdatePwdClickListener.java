/*
 * Opens the password update screen: each click starts UpdatePwdActivity from the account activity
 * with an explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.more.AccountActivity;
import com.ralnevio.ui.more.UpdatePwdActivity;

public final class OpenUpdatePwdClickListener implements View.OnClickListener {
	private AccountActivity activity;

	public OpenUpdatePwdClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, UpdatePwdActivity.class);
		activity.startActivity(intent);
	}
}
