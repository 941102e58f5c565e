/*
 * Represents one hp entry: who gave it (user id, client id and name), when it was given, and which
 * bng it belongs to, by the bng's id and its publisher's client id. It crosses processes as a
 * Parcelable of four ints, a string and a long, and maps to JSON keys c1 to c6 through the getter
 * annotations.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BngHpRecd implements Parcelable {
	
	/**
	 * hp用户ID
	 */
	private int hpID;
	
	/**
	 * hp用户所属客户端ID
	 */
	private int hpCID;
	
	/**
	 * 赞用户的姓名
	 */
	private String hpName;
	
	/**
	 * 赞的时间
	 */
	private long hpTime;
	
	/**
	 * bng发表人所属客户端ID
	 */
	private int bngCID;
	
	/**
	 * bngID
	 */
	private int bngID;

	public BngHpRecd(){
		
	}
	
	/**
	 * Field order here must mirror writeToParcel exactly (the two hp ids, the name, the time, then
	 * the two bng ids), because values are read back by position only.
	 */
	public BngHpRecd(Parcel in) {
		setHpID(in.readInt());
		setHpCID(in.readInt());
		setHpName(in.readString());
		setHpTime(in.readLong());
		setBngCID(in.readInt());
		setBngID(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getHpID());
		dest.writeInt(getHpCID());
		dest.writeString(getHpName());
		dest.writeLong(getHpTime());
		dest.writeInt(getBngCID());
		dest.writeInt(getBngID());
	}
	
	/**
	 * CREATOR is the public static field name Android requires to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<BngHpRecd> CREATOR = new Parcelable.Creator<BngHpRecd>() {
		public BngHpRecd createFromParcel(Parcel in) {
			return new BngHpRecd(in);
		}

		public BngHpRecd[] newArray(int size) {
			return new BngHpRecd[size];
		}
	};
	
	@JsonProperty("c1")
	public int getHpID() {
		return hpID;
	}

	public void setHpID(int hpID) {
		this.hpID = hpID;
	}
	
	@JsonProperty("c2")
	public int getHpCID() {
		return hpCID;
	}

	public void setHpCID(int hpCID) {
		this.hpCID = hpCID;
	}
	
	@JsonProperty("c3")
	public String getHpName() {
		return hpName;
	}

	public void setHpName(String hpName) {
		this.hpName = hpName;
	}
	
	@JsonProperty("c4")
	public long getHpTime() {
		return hpTime;
	}

	public void setHpTime(long hpTime) {
		this.hpTime = hpTime;
	}
	
	@JsonProperty("c5")
	public int getBngCID() {
		return bngCID;
	}

	public void setBngCID(int bngCID) {
		this.bngCID = bngCID;
	}
	
	@JsonProperty("c6")
	public int getBngID() {
		return bngID;
	}

	public void setBngID(int bngID) {
		this.bngID = bngID;
	}

}
