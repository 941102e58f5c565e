/*
 * Operation result with a success flag, an operation flag and an error code, parceled and mapped
 * to JSON fields c1 to c3; opSuc starts false, so a record built with the no-argument constructor
 * reads as failed until set.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**各种操作返回成功或失败和错误码数据结构
 * 
 */
public class EgmOpRtMode implements Parcelable {
	private boolean opSuc = false;//操作是否成功
	private int opFlag;//操作标志
	private int eCode;//错误码
	
	public EgmOpRtMode(){}

	public static final Parcelable.Creator<EgmOpRtMode> CREATOR = new Creator<EgmOpRtMode>() {
		@Override
		public EgmOpRtMode[] newArray(int size) {
			return new EgmOpRtMode[size];
		}
		
		@Override
		public EgmOpRtMode createFromParcel(Parcel in) {
			return new EgmOpRtMode(in);
		}
	};

	public EgmOpRtMode(Parcel in){
		// The flag travels as a one-element boolean array; readBooleanArray fills an array of the
		// given length and throws if the parceled length differs, so this must stay 1 to match
		// writeToParcel.
		boolean[] sartBooleans = new boolean[1];
		in.readBooleanArray(sartBooleans);
		setOpSuc(sartBooleans[0]);
		setOpFlag(in.readInt());
		seteCode(in.readInt());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBooleanArray(new boolean[]{isOpSuc()});
		dest.writeInt(getOpFlag());
		dest.writeInt(geteCode());
	}

	@JsonProperty(value="c1")
	public boolean isOpSuc() {
		return opSuc;
	}

	public void setOpSuc(boolean opSuc) {
		this.opSuc = opSuc;
	}

	@JsonProperty(value="c2")
	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}

	@JsonProperty(value="c3")
	public int geteCode() {
		return eCode;
	}

	public void seteCode(int eCode) {
		this.eCode = eCode;
	}

}
