// Stand-in for MapQuest's Android maps SDK (com.mapquest.android.maps): something drawn over the
// map.
package com.mapquest.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

    public abstract void draw(Canvas canvas, MapView mapView);
}
