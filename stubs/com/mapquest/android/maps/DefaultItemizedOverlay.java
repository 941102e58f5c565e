// Stand-in for MapQuest's Android maps SDK (com.mapquest.android.maps): markers drawn with one
// drawable at their points.
package com.mapquest.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DefaultItemizedOverlay extends Overlay {
    private final Drawable marker;
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public DefaultItemizedOverlay(Drawable marker) {
        this.marker = marker;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        int w = marker.getIntrinsicWidth();
        int h = marker.getIntrinsicHeight();
        for (OverlayItem item : items) {
            Point p = mapView.toPixels(item.getPoint());
            // The marker's bottom centre sits on the point.
            marker.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
            marker.draw(canvas);
        }
    }
}
