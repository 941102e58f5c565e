/*
 * Closes the blacklist screen: a click on the bound view finishes the BlackListActivity given to
 * the constructor.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.BlackListActivity;

public final class BlackListCloseClickListener implements View.OnClickListener {
	public BlackListCloseClickListener(BlackListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	private BlackListActivity activity;
}
