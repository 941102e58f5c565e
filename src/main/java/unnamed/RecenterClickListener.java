package unnamed;

import android.view.View;

import com.ralnevio.ui.openstreetmap.OpenStreetMapActivity;

public final class RecenterClickListener implements View.OnClickListener {
		
	private OpenStreetMapActivity activity;

	public RecenterClickListener(OpenStreetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// Recentres on the activity's location as it stands at the moment of the click.
		activity.mapController.setCenter(activity.location);
	}
	
}
