/*
 * Holds the outcome of an operation, a success flag plus a server-returned ID, and flattens both
 * into a parcel with the flag first and the ID second.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class OpTbRtMode implements Parcelable {
	/**
	 * 是否操作成功
	 */
	private boolean opSuc;
	/**
	 * 服务器端返回ID
	 */
	private int rtID;

	public OpTbRtMode() {
		super();
		// Constructed objects start as not successful until setOpSuc or a parcel says otherwise.
		this.opSuc = false;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		// The flag is written as a one-element boolean array, so the reading constructor must
		// supply an array of exactly length one to match.
		parcel.writeBooleanArray(new boolean[] { isOpSuc() });
		parcel.writeInt(getRtID());
	}

	public OpTbRtMode(Parcel parcel) {
		super();
		boolean[] opSuc = new boolean[1];
		parcel.readBooleanArray(opSuc);
		setOpSuc(opSuc[0]);
		setRtID(parcel.readInt());
	}

	public static final Creator<OpTbRtMode> CREATOR = new Creator<OpTbRtMode>() {
		@Override
		public OpTbRtMode createFromParcel(Parcel parcel) {
			return new OpTbRtMode(parcel);
		}

		@Override
		public OpTbRtMode[] newArray(int size) {
			return new OpTbRtMode[size];
		}
	};

	public boolean isOpSuc() {
		return opSuc;
	}

	public void setOpSuc(boolean opSuc) {
		this.opSuc = opSuc;
	}

	public int getRtID() {
		return rtID;
	}

	public void setRtID(int rtID) {
		this.rtID = rtID;
	}

}
