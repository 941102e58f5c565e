// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map): the map of a MapView, its
// centre, zoom and markers.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class TencentMap {

    /** Told once the map has been laid out and shown. */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng center = new LatLng(0, 0);
    private int zoom = 14;
    OnMapLoadedListener loadedListener;

    TencentMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setCenter(LatLng point) {
        center = point;
        view.invalidate();
    }

    public void animateTo(LatLng point) {
        setCenter(point);
    }

    public LatLng getMapCenter() {
        return center;
    }

    public void setZoom(int level) {
        zoom = Math.max(1, Math.min(19, level));
        view.invalidate();
    }

    public int getZoomLevel() {
        return zoom;
    }
}
