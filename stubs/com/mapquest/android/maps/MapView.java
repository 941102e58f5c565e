// Stand-in for MapQuest's Android maps SDK (com.mapquest.android.maps). It fetches no tiles: it
// draws a plain background with its overlays placed by a Web Mercator projection of the centre
// and zoom level.
package com.mapquest.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 1;
    private boolean builtInZoomControls;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public boolean isBuiltInZoomControls() {
        return builtInZoomControls;
    }

    /** Screen position of a point, relative to this view, at the current centre and zoom. */
    public Point toPixels(GeoPoint point) {
        double scale = 256.0 * (1 << zoom);
        double dx = (worldX(point) - worldX(center)) * scale;
        double dy = (worldY(point) - worldY(center)) * scale;
        return new Point((int) Math.round(getWidth() / 2.0 + dx), (int) Math.round(getHeight() / 2.0 + dy));
    }

    private static double worldX(GeoPoint p) {
        return (p.getLongitudeE6() / 1E6 + 180.0) / 360.0;
    }

    private static double worldY(GeoPoint p) {
        double lat = Math.toRadians(p.getLatitudeE6() / 1E6);
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
    }

    public void destroy() {
        overlays.clear();
    }
}
