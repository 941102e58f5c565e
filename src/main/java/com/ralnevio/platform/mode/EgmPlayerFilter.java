/*
 * Carries two integers, sex and GM ID, that pass between Android components as a Parcelable and
 * map to the JSON keys c1 and c2 through the annotated getters. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them: sex first, then GM ID.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EgmPlayerFilter implements Parcelable {
	/**
	 * 性别
	 */
	private int sex;
	/**
	 * GM ID
	 */
	private int gmID;

	public EgmPlayerFilter() {
		super();
		// Only the no-argument constructor applies this default. Instances built from a parcel
		// take whatever value was written.
		this.sex = 2;// 默认值为2
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(getSex());
		parcel.writeInt(getGmID());
	}

	public EgmPlayerFilter(Parcel parcel) {
		super();
		setSex(parcel.readInt());
		setGmID(parcel.readInt());
	}

	public static final Creator<EgmPlayerFilter> CREATOR = new Creator<EgmPlayerFilter>() {
		@Override
		public EgmPlayerFilter createFromParcel(Parcel parcel) {
			return new EgmPlayerFilter(parcel);
		}

		@Override
		public EgmPlayerFilter[] newArray(int size) {
			return new EgmPlayerFilter[size];
		}
	};

	/**
	 * 性别
	 * 
	 * @return
	 */
	@JsonProperty("c1")
	public int getSex() {
		return sex;
	}

	/**
	 * 性别
	 * 
	 * @param sex
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * GM ID
	 * 
	 * @return
	 */
	@JsonProperty("c2")
	public int getGmID() {
		return gmID;
	}

	/**
	 * GM ID
	 * 
	 * @param gmID
	 */
	public void setGmID(int gmID) {
		this.gmID = gmID;
	}

}
