/*
 * Opens MyWebActivity from the about screen and passes AppConstants.siteUrl as the "url" extra for
 * the page to load.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.more.AboutActivity;
import com.ralnevio.ui.more.MyWebActivity;

public final class OpenWebClickListener implements View.OnClickListener {
	private AboutActivity activity;

	public OpenWebClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MyWebActivity.class);
		intent.putExtra("url", AppConstants.siteUrl);
		activity.startActivity(intent);
	}
}
