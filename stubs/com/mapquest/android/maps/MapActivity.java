// Stand-in for MapQuest's Android maps SDK (com.mapquest.android.maps), not served by Maven
// Central: the activity base that hosts a MapView.
package com.mapquest.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
