/*
 * Carries one sound-location record through an Android Parcel: a flag, the local and remote IDs, a
 * relative strength and a measured volume. Reading and writing follow the same order, three ints
 * then two doubles, so a change to one side needs the same change on the other.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class SoundLocMode implements Parcelable {
	// 标志号
	private int flag;
	// 本机
	private int originator;
	// 对方
	private int participator;
	// 相对强度
	private double radioStrength;
	// 真实音量
	private double volume;

	/**
	 * Rebuilds a record through the Parcel constructor; newArray only allocates empty slots.
	 */
	public static final Parcelable.Creator<SoundLocMode> CREATOR = new Creator<SoundLocMode>() {
		@Override
		public SoundLocMode createFromParcel(Parcel source) {
			return new SoundLocMode(source);
		}

		@Override
		public SoundLocMode[] newArray(int size) {
			return new SoundLocMode[size];
		}
	};

	public SoundLocMode() {

	}

	public SoundLocMode(Parcel src) {
		// 调用read各个基本数据方法来读取接受过来的数据。
		setFlag(src.readInt());
		setOriginator(src.readInt());
		setParticipator(src.readInt());
		// Both strength values are doubles of eight bytes each, and they must be read as doubles
		// to stay aligned with writeToParcel.
		setRadioStrength(src.readDouble());
		setVolume(src.readDouble());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 调用各个数据方法来把成员变量的数据写入包裹中。
		dest.writeInt(getFlag());
		dest.writeInt(getOriginator());
		dest.writeInt(getParticipator());
		dest.writeDouble(getRadioStrength());
		dest.writeDouble(getVolume());
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getOriginator() {
		return originator;
	}

	public void setOriginator(int originator) {
		this.originator = originator;
	}

	public int getParticipator() {
		return participator;
	}

	public void setParticipator(int participator) {
		this.participator = participator;
	}

	public double getRadioStrength() {
		return radioStrength;
	}

	public void setRadioStrength(double radioStrength) {
		this.radioStrength = radioStrength;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}
}
