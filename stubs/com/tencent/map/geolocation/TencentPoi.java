/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven
 * Central): positions come from Android's own LocationManager; addresses and POIs are not known.
 */
package com.tencent.map.geolocation;

public interface TencentPoi {
    String getName();
    String getAddress();
    String getCatalog();
    String getDirection();
    String getUid();
    double getDistance();
    double getLatitude();
    double getLongitude();
}
