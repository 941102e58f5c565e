/*
 * Click handler that ends the map activity it was built with by calling finish on it, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.openstreetmap.OpenStreetMapActivity;

public final class CloseClickListener2 implements View.OnClickListener {

	private OpenStreetMapActivity activity;

	public CloseClickListener2(OpenStreetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
