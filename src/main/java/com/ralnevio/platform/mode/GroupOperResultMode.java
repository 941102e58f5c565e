/*
 * Reports the outcome of a group operation: a success switch, the operation type, the group id and
 * an error code. It writes these four values to a Parcel in a fixed order, and the Parcel
 * constructor reads them back in that order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupOperResultMode implements Parcelable {

	/**
	 * The explicit false means an object from the empty constructor reports failure until
	 * setOperSuc is called.
	 */
	private boolean operSuc = false;
	private int operFlag;
	private int groupID;
	private int errorCode;
	public GroupOperResultMode() {}
	
	public GroupOperResultMode(Parcel in)
	 {
	        this();
	        // Read as a one-element array to match writeToParcel, which wraps the boolean the same
	        // way; the two array lengths must agree.
	        boolean[] myBools = new boolean[1];
	        in.readBooleanArray(myBools);
	        setOperSuc(myBools[0]);
	        // The three ints follow in operFlag, groupID, errorCode order. Swapping any two reads
	        // would silently exchange those values, because all three are ints.
	        setOperFlag(in.readInt());
	        setGroupID(in.readInt());
	        setErrorCode(in.readInt());
       
	}
	
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public boolean isOperSuc() {
		return operSuc;
	}
	public void setOperSuc(boolean operSuc) {
		this.operSuc = operSuc;
	}
	
	public int getOperFlag() {
		return operFlag;
	}
	public void setOperFlag(int operFlag) {
		this.operFlag = operFlag;
	}
	
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBooleanArray(new boolean[]{this.isOperSuc()});
		dest.writeInt(this.getOperFlag());
		dest.writeInt(this.getGroupID());
		dest.writeInt(this.getErrorCode());
	}
	
	 public static final Creator<GroupOperResultMode> CREATOR = new Creator<GroupOperResultMode>()
	    {
	      public GroupOperResultMode createFromParcel(Parcel source)
	      {
	        return new GroupOperResultMode(source);
	      }

	      public GroupOperResultMode[] newArray(int size)
	      {
	        return new GroupOperResultMode[size];
	      }
	    };
	
	
}
