/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven
 * Central): positions come from Android's own LocationManager; addresses and POIs are not known.
 * While updates run, the SDK's connectivity receiver bundled with the app (network.
 * ConnectivityReceiver) keeps the network state of the SDK's scan context.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ConnectivityReceiver;
import unnamed.ScanContext;

public final class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, Handler> listeners = new HashMap<TencentLocationListener, Handler>();
    private int coordinateType;
    private ConnectivityReceiver connectivityReceiver;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * Reports the last known position at once and then every interval, on the looper's thread.
     * Returns 0 when registered.
     */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener,
            Looper looper) {
        removeUpdates(listener);
        final Handler handler = new Handler(looper);
        synchronized (listeners) {
            listeners.put(listener, handler);
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver(new ScanContext(context));
                context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Location loc = lastKnown();
                if (loc == null) {
                    listener.onLocationChanged(null, 404, "no position known");
                } else {
                    listener.onLocationChanged(new Fix(loc), 0, "OK");
                }
                handler.postDelayed(this, request.getInterval());
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Handler h;
        synchronized (listeners) {
            h = listeners.remove(listener);
            if (listeners.isEmpty() && connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        }
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
    }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** A position from Android's location service; no address is known for it. */
    private static final class Fix implements TencentLocation {
        private final Location l;

        Fix(Location l) {
            this.l = l;
        }

        public String getProvider() { return l.getProvider(); }
        public double getLatitude() { return l.getLatitude(); }
        public double getLongitude() { return l.getLongitude(); }
        public double getAltitude() { return l.getAltitude(); }
        public float getAccuracy() { return l.getAccuracy(); }
        public float getBearing() { return l.getBearing(); }
        public float getSpeed() { return l.getSpeed(); }
        public long getTime() { return l.getTime(); }
        public Integer getAreaStat() { return null; }
        public String getName() { return null; }
        public String getAddress() { return null; }
        public String getNation() { return null; }
        public String getProvince() { return null; }
        public String getCity() { return null; }
        public String getDistrict() { return null; }
        public String getTown() { return null; }
        public String getVillage() { return null; }
        public String getStreet() { return null; }
        public String getStreetNo() { return null; }
        public List<TencentPoi> getPoiList() { return Collections.<TencentPoi>emptyList(); }
    }
}
