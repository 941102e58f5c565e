/*
 * Holds one diary-partner record of two long times, two int IDs and two strings, and makes it
 * Parcelable so Android can pass it between components. writeToParcel flattens the six fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order through the setters. The no-argument constructor leaves every field at zero or null until
 * the setters fill it.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class DiaryWithMode implements Parcelable{

//	C_DiaryWith_Time    int64        与者链接时间
//	C_DiaryWith_DownloadTime    int64            下载时间
//	C_DiaryWith_CID                int32            与者CID
//	C_DiaryWith_DiaryID            int32            日记ID
//	C_DiaryWith_NickName        String          与者名字
//	C_DiaryPicUrl                    String        与者头像url
	
	private long C_DiaryWith_Time;
	private long C_DiaryWith_DownloadTime;
	private int C_DiaryWith_CID;
	private int C_DiaryWith_DiaryID;
	private String C_DiaryWith_NickName;
	private String C_DiaryPicUrl;
	
	@Override
	public int describeContents() {
		// Zero means the flattened form holds no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getC_DiaryWith_Time());
		dest.writeLong(getC_DiaryWith_DownloadTime());
		dest.writeInt(getC_DiaryWith_CID());
		dest.writeInt(getC_DiaryWith_DiaryID());
		dest.writeString(getC_DiaryWith_NickName());
		dest.writeString(getC_DiaryPicUrl());
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild instances, so it must stay public,
	 * static and final.
	 */
	public static final Parcelable.Creator<DiaryWithMode>CREATOR=new Creator<DiaryWithMode>() {
		
		@Override
		public DiaryWithMode[] newArray(int size) {
			return new DiaryWithMode[size];
		}
		
		@Override
		public DiaryWithMode createFromParcel(Parcel source) {
			return new DiaryWithMode(source);
		}
	};

    public DiaryWithMode(){}

	public DiaryWithMode(Parcel source){
		setC_DiaryWith_Time(source.readLong());
		setC_DiaryWith_DownloadTime(source.readLong());
		setC_DiaryWith_CID(source.readInt());
		setC_DiaryWith_DiaryID(source.readInt());
		// A null nickname or URL written by writeString comes back as null.
		setC_DiaryWith_NickName(source.readString());
		setC_DiaryPicUrl(source.readString());
	}

	public long getC_DiaryWith_Time() {
		return C_DiaryWith_Time;
	}

	public void setC_DiaryWith_Time(long c_DiaryWith_Time) {
		C_DiaryWith_Time = c_DiaryWith_Time;
	}

	public long getC_DiaryWith_DownloadTime() {
		return C_DiaryWith_DownloadTime;
	}

	public void setC_DiaryWith_DownloadTime(long c_DiaryWith_DownloadTime) {
		C_DiaryWith_DownloadTime = c_DiaryWith_DownloadTime;
	}

	public int getC_DiaryWith_CID() {
		return C_DiaryWith_CID;
	}

	public void setC_DiaryWith_CID(int c_DiaryWith_CID) {
		C_DiaryWith_CID = c_DiaryWith_CID;
	}

	public int getC_DiaryWith_DiaryID() {
		return C_DiaryWith_DiaryID;
	}

	public void setC_DiaryWith_DiaryID(int c_DiaryWith_DiaryID) {
		C_DiaryWith_DiaryID = c_DiaryWith_DiaryID;
	}

	public String getC_DiaryWith_NickName() {
		return C_DiaryWith_NickName;
	}

	public void setC_DiaryWith_NickName(String c_DiaryWith_NickName) {
		C_DiaryWith_NickName = c_DiaryWith_NickName;
	}

	public String getC_DiaryPicUrl() {
		return C_DiaryPicUrl;
	}

	public void setC_DiaryPicUrl(String c_DiaryPicUrl) {
		C_DiaryPicUrl = c_DiaryPicUrl;
	}
}
