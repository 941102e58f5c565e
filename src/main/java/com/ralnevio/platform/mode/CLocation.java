package com.ralnevio.platform.mode;

/**
 * A position as latitude and longitude. The longitude accessors keep the "Longtitude" spelling
 * that their callers use. (0, 0) stands for an unknown position.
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
