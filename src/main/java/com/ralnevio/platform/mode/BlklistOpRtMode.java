/*
 * Carries two integers, an operation flag and a return code, between Android components as a
 * Parcelable and through Jackson JSON under the short keys c1 and c2.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BlklistOpRtMode implements Parcelable {
	
	/**
	 * 操作标示
	 */
	private int opFlag;

	/**
	 * 返回码
	 */
	private int eCode;

	public BlklistOpRtMode(){
		
	}
	
	/**
	 * Reads the fields in the order writeToParcel writes them, opFlag then eCode; swapping either
	 * side would silently exchange the two values.
	 */
	public BlklistOpRtMode(Parcel in) {
		setOpFlag(in.readInt());
		seteCode(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getOpFlag());
		dest.writeInt(geteCode());
	}
	
	@JsonProperty("c1")
	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}
	
	@JsonProperty("c2")
	public int geteCode() {
		return eCode;
	}

	public void seteCode(int eCode) {
		this.eCode = eCode;
	}
	
	public static final Parcelable.Creator<BlklistOpRtMode> CREATOR = new Parcelable.Creator<BlklistOpRtMode>() {
		public BlklistOpRtMode createFromParcel(Parcel in) {
			return new BlklistOpRtMode(in);
		}

		public BlklistOpRtMode[] newArray(int size) {
			return new BlklistOpRtMode[size];
		}
	};

}
