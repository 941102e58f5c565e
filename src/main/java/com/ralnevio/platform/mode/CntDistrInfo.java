/*
 * Parcelable holder for a percent, a count and a rank. The getters expose them to Jackson under
 * the keys c1, c2 and c3.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CntDistrInfo implements Parcelable {

	private float percent;
	
	private int count;
	
	private int rank;
	
	/**
	 * Android needs this static CREATOR to rebuild instances. newArray returns an array of nulls
	 * for the framework to fill.
	 */
	public static final Parcelable.Creator<CntDistrInfo> CREATOR
			= new Creator<CntDistrInfo>() {
		
		public CntDistrInfo createFromParcel(Parcel source) {
			return new CntDistrInfo(source);
		}
		
		public CntDistrInfo[] newArray(int size) {
			return new CntDistrInfo[size];
		}
	};
	
	public CntDistrInfo() {
		
	}
	
	/**
	 * Percent, count and rank are in the parcel, in this order.
	 */
	public CntDistrInfo(Parcel in) {
		setPercent(in.readFloat());
		setCount(in.readInt());
		setRank(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the same sequence the Parcel constructor reads, one float and then two ints. Changing
	 * one side alone corrupts the count and rank.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(getPercent());
		dest.writeInt(getCount());
		dest.writeInt(getRank());
	}

	@JsonProperty("c1")
	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	@JsonProperty("c2")
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@JsonProperty("c3")
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
