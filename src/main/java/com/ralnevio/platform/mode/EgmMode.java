/*
 * Record of an integer gmID and three strings, gmName, gmLogo and gmIcon, passed as a Parcelable
 * and mapped to JSON. EgmPlayInfo nests it inside its own parcel, so the write and read order here
 * must stay matched, or every field after the mismatch in the enclosing parcel is read wrongly.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EgmMode implements Parcelable {
	private int gmID;
	private String gmName;
	private String gmLogo;
	private String gmIcon;
	
	public EgmMode(){}

	/**
	 * Android finds this static CREATOR when rebuilding instances, including the nested one
	 * EgmPlayInfo reads with readParcelable.
	 */
	public static final Parcelable.Creator<EgmMode> CREATOR = new Creator<EgmMode>() {
		@Override
		public EgmMode[] newArray(int size) {
			return new EgmMode[size];
		}
		
		@Override
		public EgmMode createFromParcel(Parcel in) {
			return new EgmMode(in);
		}
	};

	/**
	 * Reads in write order; any string that was written as null comes back as null.
	 */
	public EgmMode(Parcel in){
		setGmID(in.readInt());
		setGmName(in.readString());
		setGmLogo(in.readString());
		setGmIcon(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getGmID());
		dest.writeString(getGmName());
		dest.writeString(getGmLogo());
		dest.writeString(getGmIcon());
	}

	/**
	 * The c1 to c4 JsonProperty values, not the getter names, decide the JSON field names.
	 */
	@JsonProperty(value="c1")
	public int getGmID() {
		return gmID;
	}

	public void setGmID(int gmID) {
		this.gmID = gmID;
	}

	@JsonProperty(value="c2")
	public String getGmName() {
		return gmName;
	}

	public void setGmName(String gmName) {
		this.gmName = gmName;
	}

	@JsonProperty(value="c3")
	public String getGmLogo() {
		return gmLogo;
	}

	public void setGmLogo(String gmLogo) {
		this.gmLogo = gmLogo;
	}

	@JsonProperty(value="c4")
	public String getGmIcon() {
		return gmIcon;
	}

	public void setGmIcon(String gmIcon) {
		this.gmIcon = gmIcon;
	}

}
