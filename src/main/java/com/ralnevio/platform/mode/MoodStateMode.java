/*
 * Holds a user status entry: an int UID, status text, an insert time kept as a string, and GPS
 * kept as a string. It goes into a Parcel as one int followed by three strings, and the Parcel
 * constructor reads them back in that same order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class MoodStateMode implements Parcelable {
	     /**
	     * UID
	     */
	    private int UID;
	    
		public void setUID(int uID) {
			this.UID = uID;
		}
		public int getUID() {
			return UID;
		}
		/**
	     * 用户状态 
	     */
	    private String C_MoodeState_Context;
	    
	    public void setC_MoodeState_Context(String c_MoodeState_Context) {
			C_MoodeState_Context = c_MoodeState_Context;
		}
		public String getC_MoodeState_Context() {
			return C_MoodeState_Context;
		}
		/**
	     * 用户状态插入时间
	     */
	    private String C_MoodeState_InsertTime;
	    
	    
		/**
		 * The time is stored as text, so this setter does no parsing or format check; any string,
		 * including null, is kept as given.
		 */
		public void setC_MoodeState_InsertTime(String c_MoodeState_InsertTime) {
			C_MoodeState_InsertTime = c_MoodeState_InsertTime;
		}
		public String getC_MoodeState_InsertTime() {
			return C_MoodeState_InsertTime;
		}
		/**
	     * GPS
	     */
	    private String C_MoodeState_Gps;
	    
	    
		/**
		 * GPS is kept as one string rather than separate numbers, so it crosses the Parcel with a
		 * single writeString.
		 */
		public void setC_MoodeState_Gps(String c_MoodeState_Gps) {
			C_MoodeState_Gps = c_MoodeState_Gps;
		}
		public String getC_MoodeState_Gps() {
			return C_MoodeState_Gps;
		}
	
		public MoodStateMode(){}

	/**
	 * Declared before the Parcel constructor, but that order does not matter: the constructor only
	 * runs when createFromParcel is called.
	 */
	public static final Creator<MoodStateMode> CREATOR = new Creator<MoodStateMode>() {

        @Override
        public MoodStateMode createFromParcel(Parcel source)
        {
            return new MoodStateMode(source);
        }

        @Override
        public MoodStateMode[] newArray(int size) {
            return new MoodStateMode[size];
        }
    };
    
    /**
     * Reads the int first and then the three strings in writeToParcel order. Swapping two string
     * reads would not fail; it would silently exchange those values.
     */
    public MoodStateMode(Parcel source)
    {
    	this.setUID(source.readInt());
    	this.setC_MoodeState_Context(source.readString());
    	this.setC_MoodeState_InsertTime(source.readString());
    	this.setC_MoodeState_Gps(source.readString());
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	// Each null string is written so that it reads back as null, keeping the three later slots
    	// aligned.
    	dest.writeInt(this.getUID());
    	dest.writeString(this.getC_MoodeState_Context());
    	dest.writeString(this.getC_MoodeState_InsertTime());
    	dest.writeString(this.getC_MoodeState_Gps());
	}
}
