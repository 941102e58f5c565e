/*
 * Shows a single location on an osmdroid map. onCreate reads longitude and latitude strings from
 * the intent extras, then centres the map on them at zoom 15. It adds a tile overlay from a server
 * picked at random from the account's map server list. If that list is empty, it asks again with
 * getServerConfig(true), and it falls back to the public OpenStreetMap tile URL when no server is
 * found. A marker overlay with one item marks the point. The title-bar buttons get listeners built
 * with this activity, and location and mapController are public fields set here.
 */
package com.ralnevio.ui.openstreetmap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.TilesOverlay;

import unnamed.MapMarkerOverlay;
import unnamed.CloseClickListener2;
import unnamed.RecenterClickListener;

public class OpenStreetMapActivity extends ChanceBaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private ImageView locateButton;
    private MapMarkerOverlay locationOverlay = null;
    public LocationPoint location;
    public IMapController mapController;
    /**
     * An empty value means no server has been chosen yet; onCreate replaces it with the default
     * URL if it is still empty.
     */
    private String tileUrl = "";
    private Random random = new Random();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_street_map);
        final MapView mapView = (MapView) findViewById(R.id.osm_map);
        mapView.setBuiltInZoomControls(true);
        mapView.getController().setZoom(15);
        Bundle extras = getIntent().getExtras();
        // Coordinates arrive as strings; String.valueOf of a missing value gives "null", which
        // parseFloat rejects with a NumberFormatException.
        float longitude = Float.parseFloat(String.valueOf(extras.getString("longitude")));
        float latitude = Float.parseFloat(String.valueOf(extras.getString("latitude")));
        location = new LocationPoint(latitude, longitude);
        mapView.getController().setCenter(location);
        MapTileProviderBasic tileProvider = new MapTileProviderBasic(getApplicationContext());
        try {
            // Pick a random tile server, falling back to a refreshed server list
            ArrayList<String> mapServList = (ArrayList) ChanceApplication.getAccountInfo().getServerConfig(false).getMapServList();
            // The list is first read with getServerConfig(false); getServerConfig(true) is asked
            // only when that list is null or empty.
            if (mapServList == null || mapServList.size() == 0) {
                mapServList = (ArrayList) ChanceApplication.getAccountInfo().getServerConfig(true).getMapServList();
                if (mapServList != null && mapServList.size() != 0) {
                    // nextInt(size) gives an index from 0 to size - 1, so with three servers index
                    // 0, 1 or 2 is used.
                    tileUrl = mapServList.get(random.nextInt(mapServList.size()));
                }
            } else {
                tileUrl = mapServList.get(random.nextInt(mapServList.size()));
            }
        } catch (RemoteException e) {
            // A RemoteException leaves tileUrl empty, so the check below supplies the default
            // server.
            e.getMessage();
        }
        if (tileUrl.equals("")) {
            tileUrl = "http://tile.openstreetmap.org/";
        }
        // Tiles are 256 pixels, zoom levels 1 to 18, with the ".png" suffix and the single chosen
        // base URL.
        ITileSource tileSource = new XYTileSource("Mapnik", ResourceProxy.string.mapnik, 1, 18, 256, ".png", new String[]{tileUrl});
        tileProvider.setTileSource(tileSource);
        TilesOverlay tilesOverlay = new TilesOverlay(tileProvider, this.getBaseContext());
        mapView.getOverlays().add(tilesOverlay);
        Drawable marker = this.getResources().getDrawable(R.drawable.map_marker);
        int markerWidth = marker.getIntrinsicWidth();
        int markerHeight = marker.getIntrinsicHeight();
        // Top is given the height and bottom is 0; for example, a 32 by 48 drawable gets left 0,
        // top 48, right 32 and bottom 0.
        marker.setBounds(0, markerHeight, markerWidth, 0);

        DefaultResourceProxyImpl resourceProxy = new DefaultResourceProxyImpl(getApplicationContext());
        locationOverlay = new MapMarkerOverlay(marker, resourceProxy);
        mapView.getOverlays().add(locationOverlay);
        MapMarkerOverlay overlay = locationOverlay;
        GeoPoint point = location;
        OverlayItem overlayItem = new OverlayItem("location", "location", point);
        // The item is added to the overlay's own list before populateItems is called on it.
        List overlays = overlay.items;
        overlays.add(overlayItem);
        overlay.populateItems();
        // Kept in the public field after the map has been zoomed and centred.
        mapController = mapView.getController();
        backButton = (ImageView) findViewById(R.id.head_back_button);
        locateButton = (ImageView) findViewById(R.id.head_right_button);
        titleView = (TextView) findViewById(R.id.head_title_text);
        titleView.setText(R.string.map_location_hint);
        locateButton.setImageResource(R.drawable.map_locate_button);
        backButton.setOnClickListener(new CloseClickListener2(this));
        // Both header listeners are built with this activity.
        locateButton.setOnClickListener(new RecenterClickListener(this));
    }

    public static final class LocationPoint extends GeoPoint {
        private static final long serialVersionUID = 1L;

        // GeoPoint takes coordinates in microdegrees
        public LocationPoint(double latitude, double longitude) {
            // The cast truncates toward zero, for example 12.5 becomes 12500000 and -0.0000015
            // becomes -1.
            super((int)(latitude * 1E6), (int)(longitude * 1E6));
        }
    }
}
