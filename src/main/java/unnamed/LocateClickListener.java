package unnamed;

import android.view.View;

import com.ralnevio.ui.common.TencentMapActivity;
import com.tencent.mapsdk.raster.model.LatLng;

/**
 * The locate button of the map: moves the map back to the shown place.
 */
public final class LocateClickListener implements View.OnClickListener {

    private final TencentMapActivity activity;
    private final LatLng location;

    public LocateClickListener(TencentMapActivity activity, LatLng location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        TencentMapActivity.getTencentMap(activity).animateTo(location);
    }
}
