/*
 * Holds one group's record (owner id and name, group id, name, creation time, flag value,
 * description and member list) and moves it between Android components as a Parcel. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must handle the eight values
 * in exactly the same sequence. The framework rebuilds an instance through CREATOR, which calls
 * the Parcel constructor.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupMode implements Parcelable {
	private int C_Group_OwnerCID;
	private String c_Group_OwnerName;
	private int C_Group_GroupID;
	private String C_Group_Name;
	private long C_Group_CreateTime;
	private int C_Group_Flag;
	private String C_Group_Desc;
	/**
	 * May be null and stays null after a round trip; writeList writes every element, so each
	 * element must be a value a Parcel can write.
	 */
	private List<GroupMemberMode> C_Group_Members;
	
	
	public int getC_Group_OwnerCID() {
		return C_Group_OwnerCID;
	}
	public void setC_Group_OwnerCID(int c_Group_OwnerCID) {
		C_Group_OwnerCID = c_Group_OwnerCID;
	}
	public String getC_Group_OwnerName() {
		return c_Group_OwnerName;
	}
	public void setC_Group_OwnerName(String c_Group_OwnerName) {
		this.c_Group_OwnerName = c_Group_OwnerName;
	}
	public void setC_Group_GroupID(int C_Group_GroupID) {
		this.C_Group_GroupID = C_Group_GroupID;
	}
	public int getC_Group_GroupID() {
		return C_Group_GroupID;
	}
	public void setC_Group_Name(String C_Group_Name) {
		this.C_Group_Name = C_Group_Name;
	}
	public String getC_Group_Name() {
		return C_Group_Name;
	}
	public void setC_Group_CreateTime(long C_Group_CreateTime) {
		this.C_Group_CreateTime = C_Group_CreateTime;
	}
	public long getC_Group_CreateTime() {
		return C_Group_CreateTime;
	}
	public int getC_Group_Flag() {
		return C_Group_Flag;
	}
	public void setC_Group_Flag(int c_Group_Flag) {
		C_Group_Flag = c_Group_Flag;
	}
	public List<GroupMemberMode> getC_Group_Members() {
		return C_Group_Members;
	}
	public void setC_Group_Members(List<GroupMemberMode> c_Group_Members) {
		C_Group_Members = c_Group_Members;
	}
	public String getC_Group_Desc() {
		return C_Group_Desc;
	}
	public void setC_Group_Desc(String c_Group_Desc) {
		C_Group_Desc = c_Group_Desc;
	}
	
	/**
	 * Leaves the ints and the creation time at 0 and every reference null until the setters run.
	 */
	public GroupMode() {}
	
    /**
     * Reads in the order writeToParcel writes, with the description last, after the member list,
     * not in field declaration order. Moving any single read shifts every value after it.
     */
    public GroupMode(Parcel in)
    {
        this.setC_Group_OwnerCID(in.readInt());
        this.setC_Group_OwnerName(in.readString());
        this.setC_Group_GroupID(in.readInt());
        this.setC_Group_Name(in.readString());
        this.setC_Group_CreateTime(in.readLong());
        this.setC_Group_Flag(in.readInt());
        // The class loader passed here lets the list reader find GroupMemberMode when it rebuilds
        // the elements.
        this.setC_Group_Members(in.readArrayList(GroupMemberMode.class.getClassLoader()));
        this.setC_Group_Desc(in.readString());
    }
	@Override
	public int describeContents() {
		// 0 declares that the flattened content holds no file descriptors.
		return 0;
	}

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.getC_Group_OwnerCID());
		dest.writeString(this.getC_Group_OwnerName());
		dest.writeInt(this.getC_Group_GroupID());
		dest.writeString(this.getC_Group_Name());
		dest.writeLong(this.getC_Group_CreateTime());
		dest.writeInt(this.getC_Group_Flag());
		dest.writeList(this.getC_Group_Members());
		dest.writeString(this.getC_Group_Desc());
	}
	
	/**
	 * The framework looks this static field up by its exact name to rebuild objects; newArray
	 * sizes typed arrays of this class.
	 */
	public static final Creator<GroupMode> CREATOR = new Creator<GroupMode>() {
		
		@Override
		public GroupMode[] newArray(int size) {
			return new GroupMode[size];
		}
		
		@Override
		public GroupMode createFromParcel(Parcel source) {
			return new GroupMode(source);
		}
	};

}
