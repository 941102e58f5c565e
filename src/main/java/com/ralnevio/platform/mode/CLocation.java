package com.ralnevio.platform.mode;

/**
 * A place on the map as the app keeps it: latitude and longitude in degrees.
 */
public class CLocation {

    private double latitude;
    private double longtitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }
}
