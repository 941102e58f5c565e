/*
 * Parcelable holder for an address string, a latitude and longitude pair and a list of ChancePoi
 * entries. It has no JSON annotations. The parcel layout follows writeToParcel and the Parcel
 * constructor, not the order of the field declarations.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ComplAddr implements Parcelable {

	private String caddr;

	private double longitude;

	private double latitude;

	private List<ChancePoi> chancePois;

	public static final Parcelable.Creator<ComplAddr> CREATOR = new Creator<ComplAddr>() {

		public ComplAddr createFromParcel(Parcel source) {
			return new ComplAddr(source);
		}

		public ComplAddr[] newArray(int size) {
			return new ComplAddr[size];
		}
	};

	public ComplAddr() {

	}

	/**
	 * Reads latitude before longitude, as writeToParcel writes them, even though the fields are
	 * declared the other way round. Swapping either side swaps the coordinates silently.
	 */
	public ComplAddr(Parcel in) {
		setCaddr(in.readString());
		setLatitude(in.readDouble());
		setLongitude(in.readDouble());
		// The list elements are rebuilt with ChancePoi's class loader, so each one written must be
		// a value that writeList can store.
		setChancePois(in.readArrayList(ChancePoi.class.getClassLoader()));
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Keep this sequence in step with the Parcel constructor: address, latitude, longitude, list.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getCaddr());
		dest.writeDouble(getLatitude());
		dest.writeDouble(getLongitude());
		dest.writeList(getChancePois());
	}

	public String getCaddr() {
		return caddr;
	}

	public void setCaddr(String caddr) {
		this.caddr = caddr;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public List<ChancePoi> getChancePois() {
		return chancePois;
	}

	public void setChancePois(List<ChancePoi> chancePois) {
		this.chancePois = chancePois;
	}
}
