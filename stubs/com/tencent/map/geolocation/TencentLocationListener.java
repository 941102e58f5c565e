/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven
 * Central): positions come from Android's own LocationManager; addresses and POIs are not known.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** error 0 is a fix; 404 means no position is known. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
