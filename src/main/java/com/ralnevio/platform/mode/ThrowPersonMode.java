/*
 * Records one throw involving another person: the user's own ID, the target's ID and nickname,
 * when the throw happened, when the other side downloaded this user, and whether this side started
 * it. The Parcel constructor reads these fields in the order writeToParcel writes them: two ints,
 * a string, two longs and a boolean array.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class ThrowPersonMode implements Parcelable {
	// 自己的ID
	private int selfCID;
	// 抛对象的ID
	private int targetCID;
	// 抛对象的昵称
	private String targetNickName;
	// 抛对象的时间
	private long throwTime;
	// 对方下载我的时间
	private long downloadTime;
	// 是否是自己发起
	private boolean initiative;

	/**
	 * Rebuilds an instance through the Parcel constructor; newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<ThrowPersonMode> CREATOR = new Creator<ThrowPersonMode>() {
		@Override
		public ThrowPersonMode createFromParcel(Parcel source) {
			return new ThrowPersonMode(source);
		}

		@Override
		public ThrowPersonMode[] newArray(int size) {
			return new ThrowPersonMode[size];
		}
	};

	public ThrowPersonMode() {

	}

	public ThrowPersonMode(Parcel src) {
		setSelfCID(src.readInt());
		setTargetCID(src.readInt());
		setTargetNickName(src.readString());
		setThrowTime(src.readLong());
		setDownloadTime(src.readLong());
		// The initiative flag is written as a one-element array, so the buffer must also have
		// length 1; Parcel throws if the stored length and the array length differ.
		boolean[] bs = new boolean[1];
		src.readBooleanArray(bs);
		setInitiative(bs[0]);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getSelfCID());
		dest.writeInt(getTargetCID());
		dest.writeString(getTargetNickName());
		dest.writeLong(getThrowTime());
		dest.writeLong(getDownloadTime());
		// Written last, so the constructor must read it last.
		dest.writeBooleanArray(new boolean[] { isInitiative() });
	}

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

	public String getTargetNickName() {
		return targetNickName;
	}

	public void setTargetNickName(String targetNickName) {
		this.targetNickName = targetNickName;
	}

	public long getThrowTime() {
		return throwTime;
	}

	public void setThrowTime(long throwTime) {
		this.throwTime = throwTime;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public boolean isInitiative() {
		return initiative;
	}

	public void setInitiative(boolean initiative) {
		this.initiative = initiative;
	}

}
