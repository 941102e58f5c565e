/*
 * Adds a group ID, group name and bulletin board text to BaseNeighbor and exposes them as JSON
 * keys c1 to c3. In both directions the base class's parcel data comes first and these three
 * fields follow in a fixed order. getId is overridden to report the group ID, and CREATOR uses the
 * one-argument parcel constructor.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 推荐队的信息mode
 * 
 */
public class RcmTmInfo extends BaseNeighbor implements Parcelable {
	/**
	 * 群ID
	 */
	private int tmID;
	/**
	 * 群名称
	 */
	private String tmName;
	/**
	 * 群公告栏
	 */
	private String bultnBoard;

	public RcmTmInfo() {
		super();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		// Base fields must be written first, because both reading constructors call the base
		// constructor before reading the three fields here.
		super.writeToParcel(parcel, flags);
	    parcel.writeInt(getTmID());
		parcel.writeString(getTmName());
		parcel.writeString(getBultnBoard());
	}

	public RcmTmInfo(Parcel parcel) {
		super(parcel);
		setTmID(parcel.readInt());
		setTmName(parcel.readString());
		setBultnBoard(parcel.readString());
	}
	/**
	 * Reads the same layout as the one-argument constructor but passes isMovie on to the base
	 * constructor. CREATOR does not call it.
	 */
	public RcmTmInfo(Parcel parcel,boolean isMovie) {
		super(parcel,isMovie);
		setTmID(parcel.readInt());
		setTmName(parcel.readString());
		setBultnBoard(parcel.readString());
	}

	public static final Creator<RcmTmInfo> CREATOR = new Creator<RcmTmInfo>() {
		@Override
		public RcmTmInfo createFromParcel(Parcel parcel) {
			return new RcmTmInfo(parcel);
		}

		@Override
		public RcmTmInfo[] newArray(int size) {
			return new RcmTmInfo[size];
		}
	};

	/**
	 * ID
	 * 
	 * @return
	 */
	@Override
	public int getId() {
		return getTmID();
	}

	/**
	 * 群ID
	 * 
	 * @return
	 */
	@JsonProperty("c1")
	public int getTmID() {
		return tmID;
	}

	/**
	 * 群ID
	 * 
	 * @param tmID
	 */
	public void setTmID(int tmID) {
		this.tmID = tmID;
	}

	/**
	 * 群名称
	 * 
	 * @return
	 */
	@JsonProperty("c2")
	public String getTmName() {
		return tmName;
	}

	/**
	 * 群名称
	 * 
	 * @param tmName
	 */
	public void setTmName(String tmName) {
		this.tmName = tmName;
	}

	/**
	 * 群公告栏
	 * 
	 * @return
	 */
	@JsonProperty("c3")
	public String getBultnBoard() {
		return bultnBoard;
	}

	/**
	 * 群公告栏
	 * 
	 * @param bultnBoard
	 */
	public void setBultnBoard(String bultnBoard) {
		this.bultnBoard = bultnBoard;
	}

}
