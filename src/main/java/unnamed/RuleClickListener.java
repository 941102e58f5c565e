package unnamed;

import android.view.View;

import com.ralnevio.ui.event.MainEventActivity;

/**
 * Shows the event's rules (its description dialog) again.
 */
public final class RuleClickListener implements View.OnClickListener {
	private MainEventActivity activity;

	public RuleClickListener(MainEventActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainEventActivity.triggerActivityDialog(activity);
	}
}
