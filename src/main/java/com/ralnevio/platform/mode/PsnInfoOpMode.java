/*
 * Carries one operation request made of an int flag, a NeighborInfo object and two strings. It
 * moves between Android components as a Parcelable, and to or from JSON through Jackson under the
 * short keys c1 to c4. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so the two methods must change together.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PsnInfoOpMode implements Parcelable {
	private int opFlag;
	private NeighborInfo nbInfo;
	private String phNum;
	private String vfCode;
	/**
	 * Android finds this static field by name when it rebuilds instances from a Parcel; newArray
	 * only allocates an empty typed array.
	 */
	public static final Parcelable.Creator<PsnInfoOpMode> CREATOR = new Parcelable.Creator<PsnInfoOpMode>() {
        public PsnInfoOpMode createFromParcel(Parcel in) {
            return new PsnInfoOpMode(in);
        }
        
        public PsnInfoOpMode[] newArray(int size) {
            return new PsnInfoOpMode[size];
        }
    };

    public PsnInfoOpMode(Parcel in) {
    	setOpFlag(in.readInt());
    	// The NeighborInfo class loader lets the platform resolve the class name that
    	// writeParcelable stored; a null nbInfo written there comes back as null.
    	setNbInfo((NeighborInfo) in.readParcelable(NeighborInfo.class.getClassLoader()));
    	setPhNum(in.readString());
    	setVfCode(in.readString());
    }
   
    public PsnInfoOpMode() {   	    	
    }
    
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getOpFlag());
		dest.writeParcelable(getNbInfo(), flags);
		dest.writeString(getPhNum());
		dest.writeString(getVfCode());
	}
	
    @JsonProperty("c1")
	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}

	@JsonProperty("c2")
	public NeighborInfo getNbInfo() {
		return nbInfo;
	}

	public void setNbInfo(NeighborInfo nbInfo) {
		this.nbInfo = nbInfo;
	}

	@JsonProperty("c3")
	public String getPhNum() {
		return phNum;
	}

	public void setPhNum(String phNum) {
		this.phNum = phNum;
	}

	@JsonProperty("c4")
	public String getVfCode() {
		return vfCode;
	}

	public void setVfCode(String vfCode) {
		this.vfCode = vfCode;
	}

}
