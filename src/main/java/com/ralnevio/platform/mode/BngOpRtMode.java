/*
 * Reports the result of a bng operation: a success flag, the operation flag, a return code, a bng
 * id and serNum. The fields are parcelled in that order and mapped to JSON keys c1 through c5.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BngOpRtMode implements Parcelable {

	/**
	 * 操作成功状态： true成功；false失败
	 */
	private boolean opSuc = false;
	
	/**
	 * 操作标示
	 */
	private int opFlag;

	/**
	 * 返回码
	 */
	private int eCode;
	
	/**
	 * bng ID
	 */
	private int bID;
	
    /**
     * Integer returned alongside the result, parcelled last and exposed to JSON as c5.
     */
    private int serNum;
	
	/**
	 * Leaves opSuc false and every int at 0 until the setters run.
	 */
	public BngOpRtMode(){
		
	}
	
	public BngOpRtMode(Parcel in) {
		// The success flag goes first as a one-element boolean array. readBooleanArray needs the
		// preallocated length to equal the written length of 1.
		boolean[] opSucArray = new boolean[1];
		in.readBooleanArray(opSucArray);
		setOpSuc(opSucArray[0]);
		setOpFlag(in.readInt());
		seteCode(in.readInt());
		setbID(in.readInt());
	    setSerNum(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		boolean[] opSucArray = new boolean[1];
		opSucArray[0] = isOpSuc();
		dest.writeBooleanArray(opSucArray);
		dest.writeInt(getOpFlag());
		dest.writeInt(geteCode());
		dest.writeInt(getbID());
	    dest.writeInt(getSerNum());
	}

	@JsonProperty("c1")
	public boolean isOpSuc() {
		return opSuc;
	}

	public void setOpSuc(boolean opSuc) {
		this.opSuc = opSuc;
	}
	
	@JsonProperty("c2")
	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}
	
	@JsonProperty("c3")
	public int geteCode() {
		return eCode;
	}

	public void seteCode(int eCode) {
		this.eCode = eCode;
	}
	
	@JsonProperty("c4")
	public int getbID() {
		return bID;
	}

	public void setbID(int bID) {
		this.bID = bID;
	}
	
	@JsonProperty("c5")
	public int getSerNum() {
        return serNum;
    }

    public void setSerNum(int serNum) {
        this.serNum = serNum;
    }
	
	/**
	 * CREATOR is looked up by name when unparcelling.
	 */
	public static final Parcelable.Creator<BngOpRtMode> CREATOR = new Parcelable.Creator<BngOpRtMode>() {
		public BngOpRtMode createFromParcel(Parcel in) {
			return new BngOpRtMode(in);
		}

		public BngOpRtMode[] newArray(int size) {
			return new BngOpRtMode[size];
		}
	};

}
