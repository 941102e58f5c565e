/*
 * Turns a latitude and longitude into an Address by requesting baseUrl + "reverse" with JSON
 * output, address details and the default locale's language, then parsing the reply. A missing
 * reply and unparsable JSON both surface as IOException, and a success always yields a list of
 * exactly one Address.
 */
package unnamed;

import android.location.Address;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

public final class ReverseGeocoder {
	
	private String baseUrl;
	
	private Locale locale;
	
	private boolean useFallback;
	
	public ReverseGeocoder(String url) {
		this.locale = Locale.getDefault();
		this.useFallback = false;
		this.baseUrl = url;
	}
	
	private Address parseAddress(JSONObject json) throws JSONException {
		Address addr = new Address(locale);
		addr.setLatitude(json.getDouble("lat"));
		addr.setLongitude(json.getDouble("lon"));
		JSONObject address = json.getJSONObject("address");
		int line = 0;
		if (address.has("road")) {
			addr.setAddressLine(line++, address.getString("road"));
			addr.setThoroughfare(address.getString("road"));
		}
		if (address.has("suburb")) {
			addr.setAddressLine(line++, address.getString("suburb"));
			addr.setSubLocality(address.getString("suburb"));
		}
		// Only the first of village, town or city that is present becomes the locality.
		if (address.has("village")) {
			addr.setAddressLine(line++, address.getString("village"));
			addr.setLocality(address.getString("village"));
		} else if (address.has("town")) {
			addr.setAddressLine(line++, address.getString("town"));
			addr.setLocality(address.getString("town"));
		} else if (address.has("city")) {
			addr.setAddressLine(line++, address.getString("city"));
			addr.setLocality(address.getString("city"));
		}
		if (address.has("county")) {
			addr.setAddressLine(line++, address.getString("county"));
			addr.setSubAdminArea(address.getString("county"));
		}
		if (address.has("state")) {
			addr.setAddressLine(line++, address.getString("state"));
			addr.setAdminArea(address.getString("state"));
		}
		if (address.has("country")) {
			// Country is always the last line, so line is not advanced after it.
			addr.setAddressLine(line, address.getString("country"));
			addr.setCountryName(address.getString("country"));
		}
		Bundle extras = new Bundle();
		if (json.has("polygonpoints")) {
			JSONArray arr = json.getJSONArray("polygonpoints");
			ArrayList<GeoPoint> poly = new ArrayList<GeoPoint>(arr.length());
			for (int i = 0; i < arr.length(); i++) {
				JSONArray point = arr.getJSONArray(i);
				// Each polygon point arrives as [lon, lat] and is swapped into GeoPoint's
				// latitude-first order.
				double lon = point.getDouble(0);
				double lat = point.getDouble(1);
				poly.add(new GeoPoint(lat, lon));
			}
			extras.putParcelableArrayList("polygonpoints", poly);
		}
		if (json.has("boundingbox")) {
			JSONArray arr = json.getJSONArray("boundingbox");
			// The box array is read as south, north, west, east and reordered into the north,
			// east, south, west arguments of BoundingBoxE6.
			double s = arr.getDouble(0);
			double n = arr.getDouble(1);
			double w = arr.getDouble(2);
			double e = arr.getDouble(3);
			extras.putParcelable("boundingbox", new BoundingBoxE6(n, e, s, w));
		}
		if (json.has("osm_id")) {
			extras.putLong("osm_id", json.getLong("osm_id"));
		}
		if (json.has("osm_type")) {
			extras.putString("osm_type", json.getString("osm_type"));
		}
		addr.setExtras(extras);
		return addr;
	}
	
	public final ArrayList getFromLocation(double latitude, double longitude) throws IOException {
		String url = baseUrl + "reverse?format=json&accept-language=" + locale.getLanguage() + "&addressdetails=1&lat=" + latitude + "&lon=" + longitude;
		// A null result from NetworkHelper.fetch becomes an IOException with no message.
		String source = NetworkHelper.fetch(url);
		if (source == null) {
			throw new IOException();
		}
		try {
			Address address = parseAddress(new JSONObject(source));
			ArrayList<Address> list = new ArrayList<Address>();
			list.add(address);
			return list;
		} catch (JSONException e) {
			throw new IOException();
		}
	}
	
	public ReverseGeocoder() {
	}
	
}
