/*
 * Holds an activity's id, title, start and end times, description, status code and content, and
 * serializes them to an Android Parcel. ActivityItemComplMode nests it through writeParcelable.
 * writeToParcel and the Parcel constructor must visit the seven fields in the same order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动实体类
 * 
 */
public class ActivityMode implements Parcelable {

	private int aID;// 主键ID

	private String title;// 标题

	private long bTime;// 开始时间

	private long eTime;// 结束时间

	private String desc;// 描述

	private int stCode;// 活动状态

	private String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getaID());
		dest.writeString(getTitle());
		// Both times are written as 64-bit longs and must be read with readLong. Reading them as
		// ints would misalign every field after them.
		dest.writeLong(getbTime());
		dest.writeLong(geteTime());
		dest.writeString(getDesc());
		dest.writeInt(getStCode());
		dest.writeString(getContent());
	}

	public static final Creator<ActivityMode> CREATOR = new Creator<ActivityMode>() {
		public final ActivityMode createFromParcel(Parcel source) {
			return new ActivityMode(source);
		}

		public final ActivityMode[] newArray(int size) {
			return new ActivityMode[size];
		}
	};

	public ActivityMode() {
		super();
	}

	/**
	 * Reads the fields in the order writeToParcel wrote them. A null title, description or content
	 * was written as a null marker and returns as null.
	 */
	public ActivityMode(Parcel in) {
		setaID(in.readInt());
		setTitle(in.readString());
		setbTime(in.readLong());
		seteTime(in.readLong());
		setDesc(in.readString());
		setStCode(in.readInt());
		setContent(in.readString());
	}

	public int getaID() {
		return aID;
	}

	public void setaID(int aID) {
		this.aID = aID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getbTime() {
		return bTime;
	}

	public void setbTime(long bTime) {
		this.bTime = bTime;
	}

	public long geteTime() {
		return eTime;
	}

	public void seteTime(long eTime) {
		this.eTime = eTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStCode() {
		return stCode;
	}

	public void setStCode(int stCode) {
		this.stCode = stCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
