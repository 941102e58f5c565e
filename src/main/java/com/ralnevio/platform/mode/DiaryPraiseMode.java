/*
 * Records one praise on a diary entry: the acting user's CID and nickname, two timestamps, the
 * target CID and diary ID, a picture URL and sharing data. It moves between Android components as
 * a Parcelable. writeToParcel writes the ten fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order through the setters, so the
 * two methods must change together. The no-argument constructor leaves every field at its Java
 * default, to be filled through the setters.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class DiaryPraiseMode implements Parcelable{
	private long C_DiaryPraise_ID;	//赞ID
	private int C_DiaryPraise_CID;	//用户帐号
	private String C_DiaryPraise_NickName;	//用户昵称
	private long C_DiaryPraise_Time;	// 时间戳
	private long C_DiaryPraise_DownloadTime;	// 下载时间戳
	private int C_DiaryPraise_ByCID;
	private int C_DiaryPraise_ByDiaryID;
	private String C_DiaryPicUrl; // 图片URL
	/**
	 * Sent as a one-element boolean array rather than as a single value.
	 */
	private boolean beWith;//判断是否为分享@信息
	private String dAutrName;//分享根据用户昵称
	
	public DiaryPraiseMode() {
		super();
	}
	
	/**
	 * Must stay public, static, final and named CREATOR for Android to unparcel this type.
	 */
	public static final Parcelable.Creator<DiaryPraiseMode> CREATOR = new Parcelable.Creator<DiaryPraiseMode>() {

        @Override
        public DiaryPraiseMode[] newArray(int size) {
            return new DiaryPraiseMode[size];
        }

        @Override
        public DiaryPraiseMode createFromParcel(Parcel source) {
            return new DiaryPraiseMode(source);
        }
    };
    
    /**
     * Reads longs, ints and strings in the same sequence writeToParcel writes them; a string comes
     * back null when null was written.
     */
    public DiaryPraiseMode(Parcel src) {
    	setC_DiaryPraise_ID(src.readLong());
    	setC_DiaryPraise_CID(src.readInt());
    	setC_DiaryPraise_NickName(src.readString());
    	setC_DiaryPraise_Time(src.readLong());
    	setC_DiaryPraise_DownloadTime(src.readLong());
    	setC_DiaryPraise_ByCID(src.readInt());
    	setC_DiaryPraise_ByDiaryID(src.readInt());
    	setC_DiaryPicUrl(src.readString());
    	// The length 1 here must equal the length written by writeToParcel, or readBooleanArray
    	// fails.
    	boolean[] boolValArray = new boolean[1];
    	src.readBooleanArray(boolValArray);
    	setBeWith(boolValArray[0]);
    	setdAutrName(src.readString());
    }

	public long getC_DiaryPraise_ID() {
		return C_DiaryPraise_ID;
	}

	public void setC_DiaryPraise_ID(long c_DiaryPraise_ID) {
		C_DiaryPraise_ID = c_DiaryPraise_ID;
	}

	public int getC_DiaryPraise_CID() {
		return C_DiaryPraise_CID;
	}

	public void setC_DiaryPraise_CID(int c_DiaryPraise_CID) {
		C_DiaryPraise_CID = c_DiaryPraise_CID;
	}

	public String getC_DiaryPraise_NickName() {
		return C_DiaryPraise_NickName;
	}

	public void setC_DiaryPraise_NickName(String c_DiaryPraise_NickName) {
		C_DiaryPraise_NickName = c_DiaryPraise_NickName;
	}

	public long getC_DiaryPraise_Time() {
		return C_DiaryPraise_Time;
	}

	public void setC_DiaryPraise_Time(long c_DiaryPraise_Time) {
		C_DiaryPraise_Time = c_DiaryPraise_Time;
	}

	public long getC_DiaryPraise_DownloadTime() {
		return C_DiaryPraise_DownloadTime;
	}

	public void setC_DiaryPraise_DownloadTime(long c_DiaryPraise_DownloadTime) {
		C_DiaryPraise_DownloadTime = c_DiaryPraise_DownloadTime;
	}

	public int getC_DiaryPraise_ByCID() {
		return C_DiaryPraise_ByCID;
	}

	public void setC_DiaryPraise_ByCID(int c_DiaryPraise_ByCID) {
		C_DiaryPraise_ByCID = c_DiaryPraise_ByCID;
	}

	public int getC_DiaryPraise_ByDiaryID() {
		return C_DiaryPraise_ByDiaryID;
	}

	public void setC_DiaryPraise_ByDiaryID(int c_DiaryPraise_ByDiaryID) {
		C_DiaryPraise_ByDiaryID = c_DiaryPraise_ByDiaryID;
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
		dest.writeLong(getC_DiaryPraise_ID());
		dest.writeInt(getC_DiaryPraise_CID());
		dest.writeString(getC_DiaryPraise_NickName());
		dest.writeLong(getC_DiaryPraise_Time());
		dest.writeLong(getC_DiaryPraise_DownloadTime());
		dest.writeInt(getC_DiaryPraise_ByCID());
		dest.writeInt(getC_DiaryPraise_ByDiaryID());
		dest.writeString(getC_DiaryPicUrl());
		dest.writeBooleanArray(new boolean[] { isBeWith() } );
		
		dest.writeString(getdAutrName());
	}
}
