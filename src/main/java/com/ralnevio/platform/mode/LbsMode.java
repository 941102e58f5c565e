/*
 * Wraps a single list of BaseNeighbor entries so it can be passed between Android components as a
 * Parcelable, with CREATOR rebuilding it through the parcel constructor.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LbsMode implements Parcelable {

	/**
	 * 社区信息
	 */
	private List<BaseNeighbor> complInfos;

	public LbsMode() {

	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(getComplInfos());
	}

	public LbsMode(Parcel parcel) {
		super();
		// Elements are recreated with BaseNeighbor's class loader, and a list written as null
		// comes back as null rather than empty.
		setComplInfos(parcel.readArrayList(BaseNeighbor.class.getClassLoader()));
	}

	public static final Creator<LbsMode> CREATOR = new Creator<LbsMode>() {
		@Override
		public LbsMode createFromParcel(Parcel parcel) {
			return new LbsMode(parcel);
		}

		@Override
		public LbsMode[] newArray(int size) {
			return new LbsMode[size];
		}
	};

	/**
	 * 社区信息
	 * 
	 * @return
	 */
	public List<BaseNeighbor> getComplInfos() {
		return complInfos;
	}

	/**
	 * 社区信息
	 * 
	 * @param complInfos
	 */
	public void setComplInfos(List<BaseNeighbor> complInfos) {
		this.complInfos = complInfos;
	}

}
