/*
 * Closes the about screen: a click on the bound view finishes the AboutActivity given to the
 * constructor.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.AboutActivity;

public final class AboutCloseClickListener implements View.OnClickListener {

	public AboutCloseClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	private AboutActivity activity;
}
