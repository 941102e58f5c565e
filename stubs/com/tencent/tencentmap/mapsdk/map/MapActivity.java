// Stand-in for the Tencent map SDK (not served): the activity that hosts a MapView.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {

    private MapView mapView;

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }
}
