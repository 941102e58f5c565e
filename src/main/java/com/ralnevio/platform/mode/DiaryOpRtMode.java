/*
 * Carries the outcome of a diary operation: whether it succeeded, the operation flag it answers,
 * and an error code. It is sent as a Parcelable, and the getter annotations map it to the JSON
 * keys c1 to c3.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DiaryOpRtMode implements Parcelable {
	// 操作是否成功
	private boolean opSuc;
	// 操作标识
	private int opFlag;
	// 错误代码
	private int errCode;
	public static final Parcelable.Creator<DiaryOpRtMode> CREATOR = new Creator<DiaryOpRtMode>() {
		@Override
		public DiaryOpRtMode createFromParcel(Parcel parcel) {
			return new DiaryOpRtMode(parcel);
		}

		@Override
		public DiaryOpRtMode[] newArray(int size) {
			return new DiaryOpRtMode[size];
		}
	};

	public DiaryOpRtMode() {
	}

	public DiaryOpRtMode(Parcel parcel) {
		// The success flag is sent as a boolean array of length 1, and readBooleanArray fails if
		// the written length differs, so this size must match writeToParcel.
		boolean[] boolValArray = new boolean[1];
		parcel.readBooleanArray(boolValArray);
		setOpSuc(boolValArray[0]); // 1
		setOpFlag(parcel.readInt()); // 2
		setErrCode(parcel.readInt()); // 3
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeBooleanArray(new boolean[] { isOpSuc() }); // 1
		parcel.writeInt(getOpFlag()); // 2
		parcel.writeInt(getErrCode()); // 3
	}

	/**
	 * Jackson reads the boolean through this is-prefixed getter and publishes it under c1.
	 */
	@JsonProperty(value = "c1")
	public boolean isOpSuc() {
		return opSuc;
	}

	public void setOpSuc(boolean opSuc) {
		this.opSuc = opSuc;
	}

	@JsonProperty(value = "c2")
	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}

	@JsonProperty(value = "c3")
	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

}
