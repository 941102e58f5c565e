/*
 * Runnable that calls two static ContentLoadingProgressBar hooks, passes the current wall-clock
 * time to a third, and then makes the bar VISIBLE.
 */
package unnamed;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

public final class ShowProgressRunnable implements Runnable {
	private ContentLoadingProgressBar progressBar;

	public ShowProgressRunnable(ContentLoadingProgressBar bar) {
		progressBar = bar;
	}

	public final void run() {
		ContentLoadingProgressBar.ˋ(progressBar);
		ContentLoadingProgressBar.ˊ();
		ContentLoadingProgressBar.ˊ(progressBar, System.currentTimeMillis());
		progressBar.setVisibility(View.VISIBLE);
	}
}
