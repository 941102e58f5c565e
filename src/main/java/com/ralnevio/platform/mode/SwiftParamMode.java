/*
 * Holds a list of picture server entries together with a user name and password. It passes them
 * through an Android Parcel as a list followed by two strings, in the same order on both sides.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SwiftParamMode implements Parcelable {

	private List<String> picServList;
	private String picServUname;
	private String picServPsw;
	public static final Parcelable.Creator<SwiftParamMode> CREATOR = new Creator<SwiftParamMode>() {
		@Override
		public SwiftParamMode createFromParcel(Parcel source) {
			return new SwiftParamMode(source);
		}

		@Override
		public SwiftParamMode[] newArray(int size) {
			return new SwiftParamMode[size];
		}
	};

	public SwiftParamMode() {

	}

	public SwiftParamMode(Parcel src) {
		// The list comes back as the ArrayList that writeList stored, or null if null was written;
		// it must be read first because writeToParcel writes it first.
		setPicServList(src.readArrayList(List.class.getClassLoader()));
		setPicServUname(src.readString());
		setPicServPsw(src.readString());
	}

	public List<String> getPicServList() {
		return picServList;
	}

	public void setPicServList(List<String> picServList) {
		this.picServList = picServList;
	}

	public String getPicServUname() {
		return picServUname;
	}

	public void setPicServUname(String picServUname) {
		this.picServUname = picServUname;
	}

	public String getPicServPsw() {
		return picServPsw;
	}

	public void setPicServPsw(String picServPsw) {
		this.picServPsw = picServPsw;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(getPicServList());
		dest.writeString(getPicServUname());
		dest.writeString(getPicServPsw());
	}

}
