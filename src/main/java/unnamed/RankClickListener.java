package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.event.MainEventActivity;
import com.ralnevio.ui.event.PersonActicvity;

/**
 * Opens the user's own page of this event: cash, score and ranking.
 */
public final class RankClickListener implements View.OnClickListener {
	private MainEventActivity activity;

	public RankClickListener(MainEventActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(MainEventActivity.getSelf(activity), PersonActicvity.class);
		intent.putExtra("EventID", activity.activityId);
		activity.startActivity(intent);
	}
}
