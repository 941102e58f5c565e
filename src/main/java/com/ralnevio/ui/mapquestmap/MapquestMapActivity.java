/*
 * Shows one marker on a MapQuest map at a latitude and longitude passed as string extras. onCreate
 * registers the activity in the shared MyActivityManager list, sets up the header, centres the map
 * at zoom 14 and adds the marker overlay. The header buttons get listeners built with this
 * activity, and the static accessors give those listeners the private location and map view.
 * onDestroy tears the map down and hands the activity back to the manager.
 */
package com.ralnevio.ui.mapquestmap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.ralnevio.ui.common.MyActivityManager;
import com.mapquest.android.maps.DefaultItemizedOverlay;
import com.mapquest.android.maps.GeoPoint;
import com.mapquest.android.maps.MapActivity;
import com.mapquest.android.maps.MapView;
import com.mapquest.android.maps.OverlayItem;

import unnamed.MapCenterClickListener;
import unnamed.MapCloseClickListener;

public class MapquestMapActivity extends MapActivity{
	private MapView mapView;
	
	private ImageView centerButton;
	private ImageView backButton;
	private TextView titleView;
	private CoordinatePoint location;
	
	/**
	 * Static accessors let listener classes that hold only the activity reach its private fields.
	 */
	public static CoordinatePoint getLocation(MapquestMapActivity mqMapActivity){
		return mqMapActivity.location;
	}
	
	public static MapView getMapView(MapquestMapActivity mqMapActivity){
		return mqMapActivity.mapView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_mapquest_map);
	    MyActivityManager manager = MyActivityManager.getInstance();
	    // The activity list is shared, so additions lock on it.
	    synchronized (manager.activities) {
	        manager.activities.add(this);
	    }
	    Bundle bundle = this.getIntent().getExtras();
	    // If the extras are missing, bundle is null and this throws. If the key is missing,
	    // String.valueOf yields "null", which parseFloat rejects.
	    float longitude = Float.parseFloat(String.valueOf(bundle.getString("longitude")));
	    float latitude = Float.parseFloat(String.valueOf(bundle.getString("latitude")));
	    // CoordinatePoint takes latitude first, which is the reverse of the order these values are
	    // read in.
	    location = new CoordinatePoint(latitude , longitude);
		titleView = (TextView) findViewById(R.id.head_title_text);
		titleView.setText(R.string.map_location_hint);
		centerButton = (ImageView) findViewById(R.id.head_right_button);
		centerButton.setImageResource(R.drawable.map_locate_button);
		centerButton.setOnClickListener(new MapCenterClickListener(MapquestMapActivity.this));
		backButton = (ImageView) findViewById(R.id.head_back_button);
		backButton.setOnClickListener(new MapCloseClickListener(MapquestMapActivity.this));
	    mapView = (MapView) findViewById(R.id.mapquest_map);
	    // The zoom is set before animateTo, so the map moves to the marker at level 14.
	    mapView.getController().setZoom(14);
	    mapView.getController().animateTo(location);
	    mapView.setBuiltInZoomControls(true);
	    Drawable marker = getResources().getDrawable(R.drawable.map_marker);
	    DefaultItemizedOverlay markers = new DefaultItemizedOverlay(marker);
	    markers.addItem(new OverlayItem(location, "location",
	                    "The location"));
	    mapView.getOverlays().add(markers);
	    mapView.invalidate();
	}
	  @Override
	  public void onDestroy(){
	    super.onDestroy();
	    mapView.removeAllViews();
	    mapView.destroyDrawingCache();
	    // The map view is destroyed before the manager finishes the activity.
	    mapView.destroy();
	    MyActivityManager.getInstance().finishActivity(this);
	  }
	  
	  
	  @Override
		protected void onResume() {
		    super.onResume();
		}


		@Override
		protected void onPause() {
		    super.onPause();
		}


		/**
		 * This activity never draws a route.
		 */
		@Override
		public boolean isRouteDisplayed() {
		    return false;
		}
	  /**
	   * Converts degrees to the integer microdegrees that GeoPoint uses: 12.5 becomes 12500000,
	   * and the cast truncates any fraction toward zero.
	   */
	  public static final class CoordinatePoint extends GeoPoint  {
	        public CoordinatePoint(double latitude, double longitude)  {
	            super((int) ((1E6 * latitude)), (int) ((1E6 * longitude)));
	        }
	    }
}
