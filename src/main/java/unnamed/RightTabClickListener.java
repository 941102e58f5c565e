package unnamed;

import android.view.View;

import com.ralnevio.ui.event.PersonActicvity;

/**
 * The score tab: loads and shows the event's score ranking.
 */
public final class RightTabClickListener implements View.OnClickListener {
	private PersonActicvity activity;

	public RightTabClickListener(PersonActicvity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		PersonActicvity.loadRanking(activity);
	}
}
