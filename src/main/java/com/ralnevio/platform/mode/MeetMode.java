/*
 * Summarizes meetings between a self id and another person's id. It holds a record id, the meeting
 * count, total and last meeting times, and the last place as both address and coordinate text. It
 * also holds the other device's Wi-Fi Direct and Bluetooth MAC strings and a relation with a
 * relation-change value. The twelve values pass through a Parcel in declaration order: four ints,
 * two longs, four strings, then two ints. The Parcel constructor reads them back in that same
 * order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetMode implements Parcelable {

	/**
	 * 相遇信息
	 */
    private int meetID; // 相遇记录ID
    private int meetSelfCID;// 自己的CID
    private int meetMeetCID;// 遇见的人CID
    private int meetCount; // 相遇次数
    private long meetTotalTime; // 相遇总时间
    private long meetLastTime; // 上次相遇时间
    private String meetLastPlace; // 上次相遇地点（地址）
    private String meetLastLatLng; // 上次相遇地点（经纬度）
    private String meetObjectWifiDirectMac; // 遇见的人WIFI Mac
    private String meetObjectBluetoothMac; // 遇见的人Bluetooth Mac
    /**
     * The explicit 0 means an object from the empty constructor reports no change; the Parcel
     * constructor replaces it with the value that was sent.
     */
    private int meetRelationChange = 0; // 关系变化
    private int meetRelation; // 关系
    
    public int getMeetID() {
		return meetID;
	}
	public void setMeetID(int meetID) {
		this.meetID = meetID;
	}
	public int getMeetSelfCID() {
		return meetSelfCID;
	}
	public void setMeetSelfCID(int meetSelfCID) {
		this.meetSelfCID = meetSelfCID;
	}
	public int getMeetMeetCID() {
		return meetMeetCID;
	}
	public void setMeetMeetCID(int meetMeetCID) {
		this.meetMeetCID = meetMeetCID;
	}
	public int getMeetCount() {
		return meetCount;
	}
	public void setMeetCount(int meetCount) {
		this.meetCount = meetCount;
	}
	public long getMeetTotalTime() {
		return meetTotalTime;
	}
	public void setMeetTotalTime(long meetTotalTime) {
		this.meetTotalTime = meetTotalTime;
	}
	public long getMeetLastTime() {
		return meetLastTime;
	}
	public void setMeetLastTime(long meetLastTime) {
		this.meetLastTime = meetLastTime;
	}
	public String getMeetLastPlace() {
		return meetLastPlace;
	}
	public void setMeetLastPlace(String meetLastPlace) {
		this.meetLastPlace = meetLastPlace;
	}
	public String getMeetLastLatLng() {
		return meetLastLatLng;
	}
	public void setMeetLastLatLng(String meetLastLatLng) {
		this.meetLastLatLng = meetLastLatLng;
	}
	public String getMeetObjectWifiDirectMac() {
		return meetObjectWifiDirectMac;
	}
	public void setMeetObjectWifiDirectMac(String meetObjectWifiDirectMac) {
		this.meetObjectWifiDirectMac = meetObjectWifiDirectMac;
	}
	
	public String getMeetObjectBluetoothMac() {
		return meetObjectBluetoothMac;
	}
	public void setMeetObjectBluetoothMac(String meetObjectBluetoothMac) {
		this.meetObjectBluetoothMac = meetObjectBluetoothMac;
	}
	public int getMeetRelationChange() {
		return meetRelationChange;
	}
	public void setMeetRelationChange(int meetRelationChange) {
		this.meetRelationChange = meetRelationChange;
	}
	public int getMeetRelation() {
		return meetRelation;
	}
	public void setMeetRelation(int meetRelation) {
		this.meetRelation = meetRelation;
	}
	
	public MeetMode(){}
	
	/**
	 * Reads must follow writeToParcel exactly. The two longs sit between the ints and the strings,
	 * so inserting a value anywhere except the end of both methods shifts every later read.
	 */
	public MeetMode(Parcel in)
    {
        this();
        setMeetID(in.readInt());
        setMeetSelfCID(in.readInt());
        setMeetMeetCID(in.readInt());
        setMeetCount(in.readInt());
        // readLong takes a full 64-bit value. Reading these two times as ints would misalign the
        // four strings and two ints after them.
        setMeetTotalTime(in.readLong());
        setMeetLastTime(in.readLong());
        setMeetLastPlace(in.readString());
        setMeetLastLatLng(in.readString());
        setMeetObjectWifiDirectMac(in.readString());
        setMeetObjectBluetoothMac(in.readString());
        // The two trailing ints come in change-then-relation order. Swapping them fails silently,
        // because both are ints.
        setMeetRelationChange(in.readInt());
        setMeetRelation(in.readInt());
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.getMeetID());
		dest.writeInt(this.getMeetSelfCID());
		dest.writeInt(this.getMeetMeetCID());
		dest.writeInt(this.getMeetCount());
		dest.writeLong(this.getMeetTotalTime());
		dest.writeLong(this.getMeetLastTime());
		dest.writeString(this.getMeetLastPlace());
		dest.writeString(this.getMeetLastLatLng());
		dest.writeString(this.getMeetObjectWifiDirectMac());
		dest.writeString(this.getMeetObjectBluetoothMac());
		dest.writeInt(this.getMeetRelationChange());
		dest.writeInt(this.getMeetRelation());
	}

	 /**
	  * The framework finds this field by its exact name. createFromParcel goes through the Parcel
	  * constructor, and newArray sizes typed arrays.
	  */
	 public static final Creator<MeetMode> CREATOR = new Creator<MeetMode>()
	    {
	      public MeetMode createFromParcel(Parcel source)
	      {
	        return new MeetMode(source);
	      }

	      public MeetMode[] newArray(int size) {
	        return new MeetMode[size];
	      }
	    };
}
