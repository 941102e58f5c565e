/*
 * Recenters the map: a click animates the activity's map view to the location the activity holds,
 * read through its static accessors.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.mapquestmap.MapquestMapActivity;

/**
 * 地图显示界面中心点监听器
 */
public final class MapCenterClickListener implements View.OnClickListener {
	private MapquestMapActivity activity;

	public MapCenterClickListener(MapquestMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MapquestMapActivity.getMapView(activity).getController().animateTo(MapquestMapActivity.getLocation(activity));
	}
}
