/*
 * Holds one group-member entry and makes it Parcelable so Android can pass it between components.
 * The entry is the owner's CID, the group ID, the member's CID and group nickname, and a flag for
 * blocking the group's messages. writeToParcel writes the three ints, the name, and then the flag
 * as a one-element boolean array, and the Parcel constructor reads them back in that order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMemberMode implements Parcelable{

//	Owner_CID		int			圈主CID
//	Group_ID		int			圈ID（必须是该圈主中的圈ID）
//	Member_CID		int			成员CID
//	Member_Name		string		成员在在本圈的呢称
//	是否屏蔽消息	boolean
	
	private int ownerCID;
	private int groupID;
	private int memberCID;
	private String memberName;
	private boolean shieldMsg;
	
	public int getOwnerCID() {
		return ownerCID;
	}
	public void setOwnerCID(int ownerCID) {
		this.ownerCID = ownerCID;
	}
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public int getMemberCID() {
		return memberCID;
	}
	public void setMemberCID(int memberCID) {
		this.memberCID = memberCID;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public boolean isShieldMsg() {
		return shieldMsg;
	}
	public void setShieldMsg(boolean shieldMsg) {
		this.shieldMsg = shieldMsg;
	}

    /**
     * Leaves the IDs at zero, the name null and the flag false until the setters run.
     */
    public GroupMemberMode() {
    }

    public GroupMemberMode(Parcel source) {
        setOwnerCID(source.readInt());
        setGroupID(source.readInt());
        setMemberCID(source.readInt());
        setMemberName(source.readString());
        // readBooleanArray throws if the array length differs from what was written, so this must
        // stay a one-element array to match writeToParcel.
        boolean[] flag = new boolean[1];
        source.readBooleanArray(flag);
        setShieldMsg(flag[0]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getOwnerCID());
        dest.writeInt(getGroupID());
        dest.writeInt(getMemberCID());
        dest.writeString(getMemberName());
        // Any new field must be written here and read in the constructor at the same position.
        dest.writeBooleanArray(new boolean[]{isShieldMsg()});
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<GroupMemberMode>CREATOR=new Creator<GroupMemberMode>() {
		
		@Override
		public GroupMemberMode[] newArray(int size) {
			return new GroupMemberMode[size];
		}
		
		@Override
		public GroupMemberMode createFromParcel(Parcel source) {
			return new GroupMemberMode(source);
		}
	};

}
