package unnamed;

import com.ralnevio.ui.common.TencentMapActivity;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * Once the map is laid out, centres it on the shown place.
 */
public final class MapLoadedCallback implements TencentMap.OnMapLoadedListener {

    private final TencentMapActivity activity;
    private final LatLng location;

    public MapLoadedCallback(TencentMapActivity activity, LatLng location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onMapLoaded() {
        TencentMapActivity.getTencentMap(activity).setCenter(location);
    }
}
