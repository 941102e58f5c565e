/*
 * Holds the result of an operation as two ints, an operation flag and a code, sent either as a
 * Parcelable or as Jackson JSON under keys c1 and c2.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PsnInfoOpRtMode implements Parcelable {
    private int opFlag;
    private int eCode;
    
    public static final Parcelable.Creator<PsnInfoOpRtMode> CREATOR = new Parcelable.Creator<PsnInfoOpRtMode>() {
        public PsnInfoOpRtMode createFromParcel(Parcel in) {
            return new PsnInfoOpRtMode(in);
        }
        
        public PsnInfoOpRtMode[] newArray(int size) {
            return new PsnInfoOpRtMode[size];
        }
    };
    
    /**
     * Reads the ints in write order; because both are plain ints, swapping them raises no error
     * and would silently turn a written opFlag 3, eCode 7 into opFlag 7, eCode 3.
     */
    public PsnInfoOpRtMode(Parcel in) {
    	setOpFlag(in.readInt());
    	seteCode(in.readInt());    	
    }
   
    public PsnInfoOpRtMode() {   	
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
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
}
