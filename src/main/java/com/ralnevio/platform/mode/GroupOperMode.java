/*
 * Bundles a request to act on a group: the target GroupMode, an int operation type, the members it
 * applies to, the member performing it, and a message-shielding switch. The group and the operator
 * are nested as parcelables, so their own parcel code runs inside this object's. The read and
 * write sequences must stay identical.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupOperMode implements Parcelable {
	//操作的群组
	private GroupMode groupMode;
	//操作类型
	private int operFlag;
	// 操作的成员列表
	private List<GroupMemberMode> operMems;
	// 操作人员
	private GroupMemberMode operator;
	//是否屏蔽消息
	private boolean shieldMsg;
	
	
	public GroupMode getGroupMode() {
		return groupMode;
	}

	public void setGroupMode(GroupMode groupMode) {
		this.groupMode = groupMode;
	}

	public int getOperFlag() {
		return operFlag;
	}

	public void setOperFlag(int operFlag) {
		this.operFlag = operFlag;
	}

	public List<GroupMemberMode> getOperMems() {
		return operMems;
	}

	public void setOperMems(List<GroupMemberMode> operMems) {
		this.operMems = operMems;
	}
	
	public GroupOperMode(){};

	public GroupMemberMode getOperator() {
		return operator;
	}

	public void setOperator(GroupMemberMode operator) {
		this.operator = operator;
	}

	public boolean isShieldMsg() {
		return shieldMsg;
	}

	public void setShieldMsg(boolean shieldMsg) {
		this.shieldMsg = shieldMsg;
	}
	
	public GroupOperMode(Parcel in)
    {
        this();
        // readParcelable returns a plain Parcelable, hence the cast. The loader lets it find
        // GroupMode, and a null written on the sending side comes back as null.
        setGroupMode((GroupMode)in.readParcelable(GroupMode.class.getClassLoader()));
        setOperFlag(in.readInt());
        // Each member is rebuilt with GroupMemberMode's class loader, in the same position that
        // writeList used.
        setOperMems(in.readArrayList(GroupMemberMode.class.getClassLoader()));
        setOperator((GroupMemberMode)in.readParcelable(GroupMemberMode.class.getClassLoader()));
        // The boolean travels as a one-element array. The reader's array must match the written
        // length of 1, or the read fails.
        boolean[] myBools = new boolean[1];
        in.readBooleanArray(myBools);
        setShieldMsg(myBools[0]);
    }
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags are passed down so the nested objects are written under the same context as this
		// one.
		dest.writeParcelable(this.getGroupMode(), flags);
		dest.writeInt(this.getOperFlag());
		dest.writeList(this.getOperMems());
		dest.writeParcelable(this.getOperator(), flags);
		dest.writeBooleanArray(new boolean[]{this.isShieldMsg()});
	}
	
	
	 public static final Creator<GroupOperMode> CREATOR = new Creator<GroupOperMode>()
	    {
	      public GroupOperMode createFromParcel(Parcel source)
	      {
	        return new GroupOperMode(source);
	      }

	      public GroupOperMode[] newArray(int size)
	      {
	        return new GroupOperMode[size];
	      }
	    };

}
