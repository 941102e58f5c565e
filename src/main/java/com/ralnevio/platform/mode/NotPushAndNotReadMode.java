/*
 * Records a per-target setting that marks messages as neither pushed nor shown, identified by a
 * record id, the owner's id, the target's id, a flag and a message type. It parcels these as five
 * positional values: writeToParcel emits a long followed by four ints in the order ID, SelfID,
 * TargetID, Flag, Type. The Parcel constructor reads them back in that same order, and the CREATOR
 * builds instances through that constructor, so both sides must change together.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @System 未通知的消息
 *
 *
 */

public class NotPushAndNotReadMode implements Parcelable {
	
	/**
	 * The only long in the record; it is written and read first with writeLong/readLong, so
	 * changing its position or width would corrupt all four later values.
	 */
	private long C_NotPushAndNotRead_ID;					//记录ID
	private int  C_NotPushAndNotRead_SelfID;				//本人ID
	private int  C_NotPushAndNotRead_TargetID;				//目标ID
	private int  C_NotPushAndNotRead_Flag;					//不通知和不显示的消息标志
	private int  C_NotPushAndNotRead_Type;					//消息类型
	

	public static final Parcelable.Creator<NotPushAndNotReadMode> CREATOR = new Creator<NotPushAndNotReadMode>() {
		@Override
		public NotPushAndNotReadMode createFromParcel(Parcel source) {
			return new NotPushAndNotReadMode(source);
		}
		@Override
		public NotPushAndNotReadMode[] newArray(int size) {
			return new NotPushAndNotReadMode[size];
		}
	};

	/**
	 * Returns 0 because the parcel holds only primitive values and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.getC_NotPushAndNotRead_ID());
		dest.writeInt(this.getC_NotPushAndNotRead_SelfID());
		dest.writeInt(this.getC_NotPushAndNotRead_TargetID());
		dest.writeInt(this.getC_NotPushAndNotRead_Flag());
		dest.writeInt(this.getC_NotPushAndNotRead_Type());
	}
	
	public NotPushAndNotReadMode(){}
	
	public NotPushAndNotReadMode(Parcel in) {
		this.setC_NotPushAndNotRead_ID(in.readLong());
		this.setC_NotPushAndNotRead_SelfID(in.readInt());
		this.setC_NotPushAndNotRead_TargetID(in.readInt());
		this.setC_NotPushAndNotRead_Flag(in.readInt());
		this.setC_NotPushAndNotRead_Type(in.readInt());
	}

	public long getC_NotPushAndNotRead_ID() {
		return C_NotPushAndNotRead_ID;
	}

	public void setC_NotPushAndNotRead_ID(long c_NotPushAndNotRead_ID) {
		C_NotPushAndNotRead_ID = c_NotPushAndNotRead_ID;
	}

	public int getC_NotPushAndNotRead_SelfID() {
		return C_NotPushAndNotRead_SelfID;
	}

	public void setC_NotPushAndNotRead_SelfID(int c_NotPushAndNotRead_SelfID) {
		C_NotPushAndNotRead_SelfID = c_NotPushAndNotRead_SelfID;
	}

	public int getC_NotPushAndNotRead_TargetID() {
		return C_NotPushAndNotRead_TargetID;
	}

	public void setC_NotPushAndNotRead_TargetID(int c_NotPushAndNotRead_TargetID) {
		C_NotPushAndNotRead_TargetID = c_NotPushAndNotRead_TargetID;
	}

	public int getC_NotPushAndNotRead_Flag() {
		return C_NotPushAndNotRead_Flag;
	}

	public void setC_NotPushAndNotRead_Flag(int c_NotPushAndNotRead_Flag) {
		C_NotPushAndNotRead_Flag = c_NotPushAndNotRead_Flag;
	}

	public int getC_NotPushAndNotRead_Type() {
		return C_NotPushAndNotRead_Type;
	}

	public void setC_NotPushAndNotRead_Type(int c_NotPushAndNotRead_Type) {
		C_NotPushAndNotRead_Type = c_NotPushAndNotRead_Type;
	}

	
}
