// Stand-in for MapQuest's Android maps SDK (com.mapquest.android.maps): moves and zooms a MapView.
package com.mapquest.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int zoomLevel) {
        mapView.zoom = Math.max(1, Math.min(19, zoomLevel));
        mapView.invalidate();
        return mapView.zoom;
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }
}
