// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): the picture of a marker, as
// a drawable resource of the app.
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
