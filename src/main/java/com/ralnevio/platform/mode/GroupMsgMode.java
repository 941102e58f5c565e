/*
 * Carries one group message (group id, owner id, member id strings, text content, server receive
 * time, a message id and the group name) through an Android Parcel. The Parcel constructor reads
 * the seven values in the same order that writeToParcel writes them. CREATOR links that
 * constructor to the framework.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupMsgMode implements Parcelable{
	private int groupID;
	private int groupOwnerCID;
	/**
	 * Starts as an empty list, so an object from the empty constructor never returns null here.
	 * The Parcel constructor replaces it with whatever list was written, and a list written as
	 * null reads back as null.
	 */
	private List<String> groupMemberCIDList = new ArrayList<String>();
	private String msgContent;
	private long servRecvTime;
	private int gmID;
	private String gName;
	
	
	
	
	public GroupMsgMode() {
		
	}
	
	
	
	public GroupMsgMode(Parcel in)
    {
        this();
        setGroupID(in.readInt());
        setGroupOwnerCID(in.readInt());
        // The elements are strings, which need no application class to rebuild, so the loader
        // passed here does not affect them.
        setGroupMemberCIDList(in.readArrayList(List.class.getClassLoader()));
        setMsgContent(in.readString());
        setServRecvTime(in.readLong());
        setGmID(in.readInt());
        setgName(in.readString());
        
    }


	public int getGroupID() {
		return groupID;
	}


	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}


	public int getGroupOwnerCID() {
		return groupOwnerCID;
	}


	public void setGroupOwnerCID(int groupOwnerCID) {
		this.groupOwnerCID = groupOwnerCID;
	}


	public List<String> getGroupMemberCIDList() {
		return groupMemberCIDList;
	}


	public void setGroupMemberCIDList(List<String> groupMemberCIDList) {
		this.groupMemberCIDList = groupMemberCIDList;
	}


	public String getMsgContent() {
		return msgContent;
	}


	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}


	public long getServRecvTime() {
		return servRecvTime;
	}


	public void setServRecvTime(long servRecvTime) {
		this.servRecvTime = servRecvTime;
	}


	public int getGmID() {
		return gmID;
	}


	public void setGmID(int gmID) {
		this.gmID = gmID;
	}


	public String getgName() {
		return gName;
	}


	public void setgName(String gName) {
		this.gName = gName;
	}
	
	/**
	 * createFromParcel goes straight to the Parcel constructor; the framework finds this field by
	 * the name CREATOR.
	 */
	public static final Creator<GroupMsgMode> CREATOR = new Creator<GroupMsgMode>() {
		
		@Override
		public GroupMsgMode[] newArray(int size) {
			return new GroupMsgMode[size];
		}
		
		@Override
		public GroupMsgMode createFromParcel(Parcel source) {
			return new GroupMsgMode(source);
		}
	};
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.getGroupID());
		dest.writeInt(this.getGroupOwnerCID());
		// writeList writes the size first and then each string in turn, which is what
		// readArrayList expects at this same position.
		dest.writeList(this.getGroupMemberCIDList());
		dest.writeString(this.getMsgContent());
		dest.writeLong(this.getServRecvTime());
		dest.writeInt(this.getGmID());
		dest.writeString(this.getgName());
	}

}
