/*
 * Records a meeting between two CIDs with a list of TmMode entries, a long timestamp and a
 * location string, and carries it through Android parcels and JSON. writeToParcel and the parcel
 * constructor walk the same five fields in the same order: self CID, meet CID, list, time,
 * location. Changing one side without the other misaligns every later read. The getters map the
 * fields to the JSON keys c1 to c5.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * TM见面信息
 * 
 */
public class TmMeetMode implements Parcelable {

	/**
	 * 自己的CID
	 */
	private int selfCID;

	/**
	 * 见面的CID
	 */
	private int meetCID;

	/**
	 * TM列表
	 */
	private List<TmMode> tmModes;

	/**
	 * 时间戳
	 */
	private long meetTime;

	/**
	 * The location is held as a single string and appears in JSON only as key c5, through
	 * getLatLng.
	 */
	private String LatLng;

	public TmMeetMode() {
		super();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(getSelfCID());
		parcel.writeInt(getMeetCID());
		parcel.writeList(getTmModes());
		parcel.writeLong(getMeetTime());
		parcel.writeString(getLatLng());
	}

	public TmMeetMode(Parcel parcel) {
		super();
		setSelfCID(parcel.readInt());
		setMeetCID(parcel.readInt());
		// List elements are recreated with TmMode's class loader, and a null list written by
		// writeToParcel reads back as null.
		setTmModes(parcel.readArrayList(TmMode.class.getClassLoader()));
		setMeetTime(parcel.readLong());
		setLatLng(parcel.readString());
	}

	public static final Creator<TmMeetMode> CREATOR = new Creator<TmMeetMode>() {
		@Override
		public TmMeetMode createFromParcel(Parcel parcel) {
			return new TmMeetMode(parcel);
		}

		@Override
		public TmMeetMode[] newArray(int size) {
			return new TmMeetMode[size];
		}
	};

	/**
	 * 自己的CID
	 * 
	 * @return
	 */
	@JsonProperty("c1")
	public int getSelfCID() {
		return selfCID;
	}

	/**
	 * 自己的CID
	 * 
	 * @param selfCID
	 */
	public void setSelfCID(int selfCID) {
		this.selfCID = selfCID;
	}

	/**
	 * 见面的CID
	 * 
	 * @return
	 */
	@JsonProperty("c2")
	public int getMeetCID() {
		return meetCID;
	}

	/**
	 * 见面的CID
	 * 
	 * @param meetCID
	 */
	public void setMeetCID(int meetCID) {
		this.meetCID = meetCID;
	}

	/**
	 * TM列表
	 * 
	 * @return
	 */
	@JsonProperty("c3")
	public List<TmMode> getTmModes() {
		return tmModes;
	}

	/**
	 * TM列表
	 * 
	 * @param value
	 */
	public void setTmModes(List<TmMode> value) {
		this.tmModes = value;
	}

	/**
	 * 时间戳
	 * 
	 * @return
	 */
	@JsonProperty("c4")
	public long getMeetTime() {
		return meetTime;
	}

	/**
	 * 时间戳
	 * 
	 * @param meetTime
	 */
	public void setMeetTime(long meetTime) {
		this.meetTime = meetTime;
	}

	@JsonProperty("c5")
	public String getLatLng() {
		return LatLng;
	}

	/**
	 * 经纬度
	 * 
	 * @param latLng
	 */
	public void setLatLng(String latLng) {
		LatLng = latLng;
	}

}
