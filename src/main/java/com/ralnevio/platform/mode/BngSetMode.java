/*
 * Wraps a single shield-message setting so it can be passed as a Parcelable or as JSON under key
 * c1.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BngSetMode implements Parcelable {
	
	
	/**
	 * The only field; it stays false after the no-argument constructor.
	 */
	private boolean shieldMsg;

	public BngSetMode(){
		
	}
	
	public BngSetMode(Parcel in) {

		// Stored as a one-element boolean array whose length must match the one written in
		// writeToParcel, or readBooleanArray fails.
		boolean[] shieldMsgArray = new boolean[1];
		in.readBooleanArray(shieldMsgArray);
		setShieldMsg(shieldMsgArray[0]);

	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		boolean[] shieldMsgArray = new boolean[1];
		shieldMsgArray[0] = isShieldMsg();
		dest.writeBooleanArray(shieldMsgArray);
	}
	
	@JsonProperty("c1")
	public boolean isShieldMsg() {
		return shieldMsg;
	}

	public void setShieldMsg(boolean shieldMsg) {
		this.shieldMsg = shieldMsg;
	}

	public static final Parcelable.Creator<BngSetMode> CREATOR = new Parcelable.Creator<BngSetMode>() {
		public BngSetMode createFromParcel(Parcel in) {
			return new BngSetMode(in);
		}

		public BngSetMode[] newArray(int size) {
			return new BngSetMode[size];
		}
	};


}
