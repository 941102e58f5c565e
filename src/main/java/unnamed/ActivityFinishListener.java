/*
 * Click listener that closes the given MainEventActivity by calling finish on it, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.event.MainEventActivity;

public final class ActivityFinishListener implements View.OnClickListener {
	private MainEventActivity activity;

	public ActivityFinishListener(MainEventActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
