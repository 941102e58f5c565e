// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map). It fetches no tiles: it
// draws a plain background with the map's markers placed by a Web Mercator projection of the
// centre and zoom level, and tells the map's listener once it is laid out.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!loaded) {
            loaded = true;
            if (map.loadedListener != null) {
                map.loadedListener.onMapLoaded();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = 256.0 * (1 << map.getZoomLevel());
        for (Marker m : map.getMarkers()) {
            Drawable d = getResources().getDrawable(m.getIcon().getResourceId());
            int x = (int) Math.round(getWidth() / 2.0 + (worldX(m.getPosition()) - worldX(map.getMapCenter())) * scale);
            int y = (int) Math.round(getHeight() / 2.0 + (worldY(m.getPosition()) - worldY(map.getMapCenter())) * scale);
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            d.setBounds(x - w / 2, y - h, x + w / 2, y);
            d.draw(canvas);
        }
    }

    private static double worldX(LatLng p) {
        return (p.getLongitude() + 180.0) / 360.0;
    }

    private static double worldY(LatLng p) {
        double lat = Math.toRadians(p.getLatitude());
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0;
    }
}
