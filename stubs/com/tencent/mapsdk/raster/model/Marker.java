// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): a marker on the map.
package com.tencent.mapsdk.raster.model;

public final class Marker {
    private final BitmapDescriptor icon;
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
