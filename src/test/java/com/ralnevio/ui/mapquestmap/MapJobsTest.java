package com.ralnevio.ui.mapquestmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mapquest.android.maps.GeoPoint;
import com.mapquest.android.maps.MapView;
import com.ralnevio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapJobsTest {

    private static Intent at(String latitude, String longitude) {
        Intent i = new Intent();
        i.putExtra("latitude", latitude);
        i.putExtra("longitude", longitude);
        return i;
    }

    /** The map opens on the location of the extras; the locate button brings it back there. */
    @Test
    public void mapquestShowsTheLocationAndRecenters() {
        MapquestMapActivity a = Robolectric.buildActivity(MapquestMapActivity.class, at("52.5", "13.25")).setup().get();
        MapView map = MapquestMapActivity.getMapView(a);
        assertEquals(52500000, map.getMapCenter().getLatitudeE6());
        assertEquals(13250000, map.getMapCenter().getLongitudeE6());

        map.getController().setCenter(new GeoPoint(0, 0));
        a.findViewById(R.id.head_right_button).performClick();
        assertEquals(52500000, map.getMapCenter().getLatitudeE6());

        a.findViewById(R.id.head_back_button).performClick();
        assertTrue(a.isFinishing());
    }
}
