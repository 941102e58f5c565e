package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of a version check: whether a newer version exists, whether it must be installed,
 * where to get it and what it changes.
 */
public class ChanceVersionInfo implements Parcelable {

	private boolean hasNewVersion;

	private boolean forceUpdate;

	private String newVersion;

	private String updateDescription;

	private String fileURL;

	private long fileSize;

	private long updateTime;

	public boolean isHasNewVersion() {
		return hasNewVersion;
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		this.hasNewVersion = hasNewVersion;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getUpdateDescription() {
		return updateDescription;
	}

	public void setUpdateDescription(String updateDescription) {
		this.updateDescription = updateDescription;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(hasNewVersion ? 1 : 0);
		dest.writeInt(forceUpdate ? 1 : 0);
		dest.writeString(newVersion);
		dest.writeString(updateDescription);
		dest.writeString(fileURL);
		dest.writeLong(fileSize);
		dest.writeLong(updateTime);
	}

	public static final Parcelable.Creator<ChanceVersionInfo> CREATOR = new Parcelable.Creator<ChanceVersionInfo>() {
		@Override
		public ChanceVersionInfo createFromParcel(Parcel in) {
			ChanceVersionInfo info = new ChanceVersionInfo();
			info.hasNewVersion = in.readInt() != 0;
			info.forceUpdate = in.readInt() != 0;
			info.newVersion = in.readString();
			info.updateDescription = in.readString();
			info.fileURL = in.readString();
			info.fileSize = in.readLong();
			info.updateTime = in.readLong();
			return info;
		}

		@Override
		public ChanceVersionInfo[] newArray(int size) {
			return new ChanceVersionInfo[size];
		}
	};
}
