/*
 * Opens the version screen: each click starts VersionActivity from the about activity with an
 * explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.more.AboutActivity;
import com.ralnevio.ui.more.VersionActivity;

public final class OpenVersionClickListener implements View.OnClickListener {
	private AboutActivity activity;

	public OpenVersionClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, VersionActivity.class);
		activity.startActivity(intent);
	}
}
