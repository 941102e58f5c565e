/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven
 * Central): positions come from Android's own LocationManager; addresses and POIs are not known.
 */
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {
    String getProvider();
    double getLatitude();
    double getLongitude();
    double getAltitude();
    float getAccuracy();
    float getBearing();
    float getSpeed();
    long getTime();
    Integer getAreaStat();
    String getName();
    String getAddress();
    String getNation();
    String getProvince();
    String getCity();
    String getDistrict();
    String getTown();
    String getVillage();
    String getStreet();
    String getStreetNo();
    List<TencentPoi> getPoiList();
}
