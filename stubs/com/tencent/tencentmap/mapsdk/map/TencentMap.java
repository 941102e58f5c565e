// Stand-in for the Tencent map SDK (not served): the map of a MapView, holding its centre and
// markers; it draws no tiles.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    /** Told once the map has been laid out. */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng center;
    private OnMapLoadedListener loadedListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void animateTo(LatLng center) {
        this.center = center;
    }

    public LatLng getMapCenter() {
        return center;
    }

    void loaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }
}
