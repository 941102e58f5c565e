/*
 * Records one transfer of a diary entry: the acting user's CID and nickname, two timestamps, the
 * target CID and diary ID, a picture URL and sharing data. It moves between Android components as
 * a Parcelable, with writeToParcel and the Parcel constructor walking the ten fields in the same
 * fixed order. Its parcel layout (long, int, string, two longs, two ints, string, boolean array,
 * string) matches DiaryPraiseMode's field for field, so a reader must use the right CREATOR,
 * because the other type's CREATOR would also read the data without error.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class DiaryTransferMode implements Parcelable {
	private long C_DiaryTransfer_ID; // 转载ID
	private int C_DiaryTransfer_CID; // 用户帐号
	private String C_DiaryTransfer_NickName; // 用户昵称
	private long C_DiaryTransfer_Time; // 时间戳
	private long C_DiaryTransfer_DownloadTime; // 下载时间戳
	private int C_DiaryTransfer_ByCID;
	private int C_DiaryTransfer_ByDiaryID;
	private String C_DiaryPicUrl; // 图片URL
	/**
	 * Sent as a one-element boolean array rather than as a single value.
	 */
	private boolean beWith;//判断是否为分享@信息
	private String dAutrName;//分享根据用户昵称
	
	public DiaryTransferMode() {
		super();
	}

	/**
	 * Android finds this field by name, so it must stay public, static, final and named CREATOR.
	 */
	public static final Parcelable.Creator<DiaryTransferMode> CREATOR = new Parcelable.Creator<DiaryTransferMode>() {

		@Override
		public DiaryTransferMode[] newArray(int size) {
			return new DiaryTransferMode[size];
		}

		@Override
		public DiaryTransferMode createFromParcel(Parcel source) {
			return new DiaryTransferMode(source);
		}
	};

	/**
	 * Reads each value in the order writeToParcel wrote it; a reorder in either method shifts
	 * every later field without raising an error.
	 */
	public DiaryTransferMode(Parcel src) {
		setC_DiaryTransfer_ID(src.readLong());
		setC_DiaryTransfer_CID(src.readInt());
		setC_DiaryTransfer_NickName(src.readString());
		setC_DiaryTransfer_Time(src.readLong());
		setC_DiaryTransfer_DownloadTime(src.readLong());
		setC_DiaryTransfer_ByCID(src.readInt());
		setC_DiaryTransfer_ByDiaryID(src.readInt());
		setC_DiaryPicUrl(src.readString());
		// The array length must be 1 to match the written array, or readBooleanArray fails.
		boolean[] boolValArray = new boolean[1];
    	src.readBooleanArray(boolValArray);
    	setBeWith(boolValArray[0]);
    	setdAutrName(src.readString());
	}

	public long getC_DiaryTransfer_ID() {
		return C_DiaryTransfer_ID;
	}

	public void setC_DiaryTransfer_ID(long c_DiaryTransfer_ID) {
		C_DiaryTransfer_ID = c_DiaryTransfer_ID;
	}

	public int getC_DiaryTransfer_CID() {
		return C_DiaryTransfer_CID;
	}

	public void setC_DiaryTransfer_CID(int c_DiaryTransfer_CID) {
		C_DiaryTransfer_CID = c_DiaryTransfer_CID;
	}

	public String getC_DiaryTransfer_NickName() {
		return C_DiaryTransfer_NickName;
	}

	public void setC_DiaryTransfer_NickName(String c_DiaryTransfer_NickName) {
		C_DiaryTransfer_NickName = c_DiaryTransfer_NickName;
	}

	public long getC_DiaryTransfer_Time() {
		return C_DiaryTransfer_Time;
	}

	public void setC_DiaryTransfer_Time(long c_DiaryTransfer_Time) {
		C_DiaryTransfer_Time = c_DiaryTransfer_Time;
	}

	public long getC_DiaryTransfer_DownloadTime() {
		return C_DiaryTransfer_DownloadTime;
	}

	public void setC_DiaryTransfer_DownloadTime(long c_DiaryTransfer_DownloadTime) {
		C_DiaryTransfer_DownloadTime = c_DiaryTransfer_DownloadTime;
	}

	public int getC_DiaryTransfer_ByCID() {
		return C_DiaryTransfer_ByCID;
	}

	public void setC_DiaryTransfer_ByCID(int c_DiaryTransfer_ByCID) {
		C_DiaryTransfer_ByCID = c_DiaryTransfer_ByCID;
	}

	public int getC_DiaryTransfer_ByDiaryID() {
		return C_DiaryTransfer_ByDiaryID;
	}

	public void setC_DiaryTransfer_ByDiaryID(int c_DiaryTransfer_ByDiaryID) {
		C_DiaryTransfer_ByDiaryID = c_DiaryTransfer_ByDiaryID;
	}

	public String getC_DiaryPicUrl() {
		return C_DiaryPicUrl;
	}

	public void setC_DiaryPicUrl(String c_DiaryPicUrl) {
		C_DiaryPicUrl = c_DiaryPicUrl;
	}

	public boolean isBeWith() {
		return beWith;
	}

	public void setBeWith(boolean beWith) {
		this.beWith = beWith;
	}
	
	public String getdAutrName() {
		return dAutrName;
	}

	public void setdAutrName(String dAutrName) {
		this.dAutrName = dAutrName;
	}

	/**
	 * Reports no special contents, such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getC_DiaryTransfer_ID());
		dest.writeInt(getC_DiaryTransfer_CID());
		dest.writeString(getC_DiaryTransfer_NickName());
		dest.writeLong(getC_DiaryTransfer_Time());
		dest.writeLong(getC_DiaryTransfer_DownloadTime());
		dest.writeInt(getC_DiaryTransfer_ByCID());
		dest.writeInt(getC_DiaryTransfer_ByDiaryID());
		dest.writeString(getC_DiaryPicUrl());
		dest.writeBooleanArray(new boolean[] { isBeWith() } );
		dest.writeString(getdAutrName());
	}

}
