/*
 * Records one recommendation of a diary: who recommended it and when, when it was viewed, and the
 * recommended user's CID, diary id, picture URL and description. It is passed between Android
 * components as a Parcelable, and the constructor reads the fields in the same sequence that
 * writeToParcel writes them. Unlike the other Parcelable models here, it has no @JsonProperty
 * annotations, so any Jackson mapping would use names derived from its getters.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/* 
 * 最近推荐的人保存的用户信息信息
 */

public class RecommDiaryMode implements Parcelable {
	// 推荐ID
	private int C_RecommDiary_CID;
	// 推荐昵称
	private String C_RecommDiary_NickName;
	// 推荐时间
	private long C_RecommDiary_Time;
	// 查看日记时间
	private long C_RecommDiary_DownloadTime;
	// 被推荐者CID
	private int C_RecommDiary_ByCID;
	// 被推荐者日记ID
	private int C_RecommDiary_ByDiaryID;
	// 被推荐者日记图片等
	private String C_DiaryPicUrl;
	// 被推荐者日记简介
	private String C_RecommDiary_Desc;
	
	public static final Parcelable.Creator<RecommDiaryMode> CREATOR = new Parcelable.Creator<RecommDiaryMode>() {
		
		@Override
		public RecommDiaryMode createFromParcel(Parcel in) {
			return new RecommDiaryMode(in);
		}

		@Override
		public RecommDiaryMode[] newArray(int size) {
			return new RecommDiaryMode[size];
		}
		
	};

	/**
	 * Reads int, String, long, long, int, int, String, String. The two longs sit next to each
	 * other, so swapping Time and DownloadTime in only one of the two methods would silently
	 * exchange the timestamps rather than fail.
	 */
	public RecommDiaryMode(Parcel in) {
		setC_RecommDiary_CID(in.readInt());
		setC_RecommDiary_NickName(in.readString());
		setC_RecommDiary_Time(in.readLong());
		setC_RecommDiary_DownloadTime(in.readLong());
		setC_RecommDiary_ByCID(in.readInt());
		setC_RecommDiary_ByDiaryID(in.readInt());
		setC_DiaryPicUrl(in.readString());
		setC_RecommDiary_Desc(in.readString());
	}
	
	public RecommDiaryMode() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getC_RecommDiary_CID());
		dest.writeString(getC_RecommDiary_NickName());
		dest.writeLong(getC_RecommDiary_Time());
		dest.writeLong(getC_RecommDiary_DownloadTime());
		dest.writeInt(getC_RecommDiary_ByCID());
		dest.writeInt(getC_RecommDiary_ByDiaryID());
		dest.writeString(getC_DiaryPicUrl());
		dest.writeString(getC_RecommDiary_Desc());
	}

	/**
	 * The accessors only store and return values; none of them validates ids or times, so zero or
	 * negative values pass through unchanged.
	 */
	public int getC_RecommDiary_CID() {
		return C_RecommDiary_CID;
	}

	public void setC_RecommDiary_CID(int c_RecommDiary_CID) {
		C_RecommDiary_CID = c_RecommDiary_CID;
	}

	public String getC_RecommDiary_NickName() {
		return C_RecommDiary_NickName;
	}

	public void setC_RecommDiary_NickName(String c_RecommDiary_NickName) {
		C_RecommDiary_NickName = c_RecommDiary_NickName;
	}

	public long getC_RecommDiary_Time() {
		return C_RecommDiary_Time;
	}

	public void setC_RecommDiary_Time(long c_RecommDiary_Time) {
		C_RecommDiary_Time = c_RecommDiary_Time;
	}

	public long getC_RecommDiary_DownloadTime() {
		return C_RecommDiary_DownloadTime;
	}

	public void setC_RecommDiary_DownloadTime(long c_RecommDiary_DownloadTime) {
		C_RecommDiary_DownloadTime = c_RecommDiary_DownloadTime;
	}

	public int getC_RecommDiary_ByCID() {
		return C_RecommDiary_ByCID;
	}

	public void setC_RecommDiary_ByCID(int c_RecommDiary_ByCID) {
		C_RecommDiary_ByCID = c_RecommDiary_ByCID;
	}

	public int getC_RecommDiary_ByDiaryID() {
		return C_RecommDiary_ByDiaryID;
	}

	public void setC_RecommDiary_ByDiaryID(int c_RecommDiary_ByDiaryID) {
		C_RecommDiary_ByDiaryID = c_RecommDiary_ByDiaryID;
	}

	public String getC_DiaryPicUrl() {
		return C_DiaryPicUrl;
	}

	public void setC_DiaryPicUrl(String c_DiaryPicUrl) {
		C_DiaryPicUrl = c_DiaryPicUrl;
	}

	public String getC_RecommDiary_Desc() {
		return C_RecommDiary_Desc;
	}

	public void setC_RecommDiary_Desc(String c_RecommDiary_Desc) {
		C_RecommDiary_Desc = c_RecommDiary_Desc;
	}

}
