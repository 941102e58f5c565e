package com.ralnevio.ui.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import unnamed.BackClickListener;
import unnamed.LocateClickListener;
import unnamed.MapLoadedCallback;

public class TencentMapActivity extends MapActivity{

	private MapView mapView;
	private TencentMap map;
	private Marker marker; // 设置marker
	private ImageView backButton;
	private ImageView locateButton;
	private TextView hintView;
	
	/**
	 * Static accessor that lets helper listeners reach the private map.
	 */
	public static TencentMap getTencentMap(TencentMapActivity activity){
		return activity.map;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tencent_map);
		this.mapView = (MapView) findViewById(R.id.tencent_map_view);
		// The MapView gets the saved state in its own onCreate and is registered with the
		// MapActivity through setMapView.
		this.mapView.onCreate(savedInstanceState);
		this.setMapView(mapView);
		
		Bundle bundle = this.getIntent().getExtras();
		// A missing extra becomes "null" through String.valueOf, and parseDouble then throws
		// NumberFormatException.
		double longitude=Double.parseDouble(String.valueOf(bundle.getString("longitude")));
		double latitude=Double.parseDouble(String.valueOf(bundle.getString("latitude")));
		// LatLng takes latitude first, the reverse of the order the extras are read.
		LatLng loc = new LatLng(latitude, longitude);
		map = mapView.getMap();
		marker =map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)).position(loc));
		
		// The load callback and the locate button both get the same point.
		this.map.setOnMapLoadedListener(new MapLoadedCallback(this, loc));
		
		backButton = (ImageView)findViewById(R.id.head_back_button);
		locateButton = (ImageView)findViewById(R.id.head_right_button);
		hintView = (TextView)findViewById(R.id.head_title_text);
		
		hintView.setText(R.string.map_location_hint);
		locateButton.setImageResource(R.drawable.map_locate_button);
		
		backButton.setOnClickListener(new BackClickListener(this));
		//initial locate
		locateButton.setOnClickListener(new LocateClickListener(this,loc));
	}
	
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
}
