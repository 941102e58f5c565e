/*
 * Closes the map screen: a click finishes the MapquestMapActivity given to the constructor.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.mapquestmap.MapquestMapActivity;

public final class MapCloseClickListener implements View.OnClickListener {
	private MapquestMapActivity activity;

	public MapCloseClickListener(MapquestMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
