/*
 * Records one meeting memory, keyed by a self id and a target id. It also carries a serial number,
 * the time, location text, address, picture URL, relation, flag, notes, an auto id, a read flag
 * and a count. writeToParcel and the Parcel constructor handle these thirteen values in one shared
 * order, which differs from declaration order because relation comes before flag.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetMemoryMode implements Parcelable {
	private int selfCID;
	private int serNum;
    private int targetCID;
    private long meetTime;
    private String latLng;
    private String addr;
    private String picURL;
    /**
     * Starts at 1 for objects from the empty constructor; the Parcel constructor overwrites it
     * with the written value.
     */
    private int flag = 1;
    private int relation;
    private  String notes;
    private int autoId;
    private int readFlag;
    private int meetCount;
	public int getSelfCID() {
		return selfCID;
	}
	public void setSelfCID(int selfCID) {
		this.selfCID = selfCID;
	}
	public int getTargetCID() {
		return targetCID;
	}
	public void setTargetCID(int targetCID) {
		this.targetCID = targetCID;
	}
	public long getMeetTime() {
		return meetTime;
	}
	public void setMeetTime(long meetTime) {
		this.meetTime = meetTime;
	}
	public String getLatLng() {
		return latLng;
	}
	public void setLatLng(String latLng) {
		this.latLng = latLng;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getPicURL() {
		return picURL;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getSerNum() {
		return serNum;
	}
	public void setSerNum(int serNum) {
		this.serNum = serNum;
	}
	public int getRelation() {
		return relation;
	}
	public void setRelation(int relation) {
		this.relation = relation;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public int getAutoId() {
		return autoId;
	}
	public void setAutoId(int autoId) {
		this.autoId = autoId;
	}
	public int getReadFlag() {
		return readFlag;
	}
	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}
	public int getMeetCount() {
		return meetCount;
	}
	public void setMeetCount(int meetCount) {
		this.meetCount = meetCount;
	}
	public MeetMemoryMode() {}
	/**
	 * Each read takes the next value in sequence. Relation and flag are both ints, so swapping
	 * their reads fails silently. For example, relation 2 and flag 1 written in that order would
	 * come back as relation 1 and flag 2.
	 */
	public MeetMemoryMode(Parcel in)
    {
		this.setSelfCID(in.readInt());
		this.setSerNum(in.readInt());
		this.setTargetCID(in.readInt());
		// The only long sits between the three leading ints and the three strings. Reading it with
		// readInt would misalign every later value.
		this.setMeetTime(in.readLong());
		this.setLatLng(in.readString());
		this.setAddr(in.readString());
		this.setPicURL(in.readString());
		this.setRelation(in.readInt());
		this.setFlag(in.readInt());
		this.setNotes(in.readString());
		this.setAutoId(in.readInt());
		this.setReadFlag(in.readInt());
		this.setMeetCount(in.readInt());
    }
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.getSelfCID());
		dest.writeInt(this.getSerNum());
		dest.writeInt(this.getTargetCID());
		dest.writeLong(this.getMeetTime());
		dest.writeString(this.getLatLng());
		dest.writeString(this.getAddr());
		dest.writeString(this.getPicURL());
		dest.writeInt(this.getRelation());
		dest.writeInt(this.getFlag());
		dest.writeString(this.getNotes());
		dest.writeInt(this.getAutoId());
		dest.writeInt(this.getReadFlag());
		dest.writeInt(this.getMeetCount());
	}
	public static final Creator<MeetMemoryMode> CREATOR = new Creator<MeetMemoryMode>()
    {
      public MeetMemoryMode createFromParcel(Parcel source)
      {
        return new MeetMemoryMode(source);
      }

      public MeetMemoryMode[] newArray(int size)
      {
        return new MeetMemoryMode[size];
      }
    };
}
