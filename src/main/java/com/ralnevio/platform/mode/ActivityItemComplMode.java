/*
 * Pairs a completion flag with an ActivityMode and lets Android pass the pair between components
 * as a Parcel. writeToParcel and the Parcel constructor must handle the two fields in the same
 * order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityItemComplMode implements Parcelable {

	private int flag;// 完成状态

	private ActivityMode aMode;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public ActivityMode getaMode() {
		return aMode;
	}

	public void setaMode(ActivityMode aMode) {
		this.aMode = aMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getFlag());
		// The nested activity is written together with its class name so the reading side can
		// rebuild it. A null activity is allowed and reads back as null.
		dest.writeParcelable(getaMode(), flags);
	}

	public static final Creator<ActivityItemComplMode> CREATOR = new Creator<ActivityItemComplMode>() {
		public final ActivityItemComplMode createFromParcel(Parcel source) {
			return new ActivityItemComplMode(source);
		}

		public final ActivityItemComplMode[] newArray(int size) {
			return new ActivityItemComplMode[size];
		}
	};

	public ActivityItemComplMode() {
		super();
	}

	public ActivityItemComplMode(Parcel in) {
		setFlag(in.readInt());
		setaMode((ActivityMode) in.readParcelable(ActivityMode.class.getClassLoader()));
	}

}
