/*
 * Marker overlay for an osmdroid map whose items come straight from the public items list.
 * createItem and size both read that list, so the overlay only picks up additions after
 * populateItems has run.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.api.IMapView;
import org.osmdroid.views.overlay.ItemizedOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public final class MapMarkerOverlay extends ItemizedOverlay<OverlayItem> {

	 public ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	  
	 public MapMarkerOverlay(Drawable pDefaultMarker, DefaultResourceProxyImpl pResourceProxy) {
		 super(pDefaultMarker, pResourceProxy);
	 }
	  
	 /**
	  * Returning false means a tap never snaps to a marker.
	  */
	 @Override
	 public boolean onSnapToItem(int arg0, int arg1, Point arg2, IMapView arg3) {
		 return false;
	 }
	  
	 /**
	  * Has the overlay take up the items added to items since the last call.
	  */
	 public final void populateItems() {
		 populate();
	 }

	 @Override
	 protected OverlayItem createItem(int index){
		 return items.get(index);
	 }
	  
	 @Override
	 public int size() {
		 return items.size();
	 }

}
