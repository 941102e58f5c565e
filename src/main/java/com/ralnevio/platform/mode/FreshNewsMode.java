/*
 * Holds one notification entry and makes it Parcelable. The entry carries its own ID, the user's
 * UID and profile data, the notification's two type codes, the target user and diary, a thumbnail,
 * a time and the target's nickname. writeToParcel flattens fifteen values in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that order through the
 * setters. Apart from the parcel code the class only stores values and checks nothing, so any UID,
 * sex code or count the caller sets is kept as given.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class FreshNewsMode implements Parcelable{
//	C_Notification_ID；					//序号
//	C_Notification_SelfUID；			//自己的UID
//	C_Notification_Type； 				//通知类型
//	C_Notification_SpecType；			//特殊通知类型
//	C_Notification_TargetUID；			//日记对象（人）的ID
//	C_Notification_DiaryID；			//日记的ID
//	C_Notification_ThumbnailPicUrl；	//缩略图的Url			
//	C_Notification_Time；				//通知时间
//	C_Notification_SelfNickName；		//自己的呢称
//	C_Notification_SelfPicPath；		//自己头像的Url
//	C_Notification_SelfSex；			//自己的性别
//	C_Notification_SelfVisitCount；		//自己被浏览的数量	
//	C_Notification_SelfAttentionCount；	//自己被关注的数量
//	C_Notification_SelfLoveCount；		//自己被点赞的数量


	private long id;
	private int selfUID;
	private int type;
	private int specType;
	private int targetUID;
	private int diaryID;
	private String thumbnialUrl;
	private long time;
	private String selfNickName;
	private String selfPicPath;
	private int selfSex;
	private int selfVisitCount;
	private int selfAttentionCount;
	private int selfLoveCount;
	//日记对象昵称
	private String targetPersonNickName; 

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is a long id, then five ints (selfUID, type, specType, targetUID, diaryID),
        // then the thumbnail String, the long time, two Strings, four ints, and last the target
        // nickname String. The constructor below mirrors it one to one.
        dest.writeLong(getId());
        dest.writeInt(getSelfUID());
        dest.writeInt(getType());
        dest.writeInt(getSpecType());
        dest.writeInt(getTargetUID());
        dest.writeInt(getDiaryID());
        dest.writeString(getThumbnialUrl());
        dest.writeLong(getTime());
        dest.writeString(getSelfNickName());
        dest.writeString(getSelfPicPath());
        dest.writeInt(getSelfSex());
        dest.writeInt(getSelfVisitCount());
        dest.writeInt(getSelfAttentionCount());
        dest.writeInt(getSelfLoveCount());
        // The target nickname comes last, so the reader reaches it only after the fourteen other
        // values. A null name is written as a null marker and comes back as null.
        dest.writeString(getTargetPersonNickName());
	}
	
	/**
	 * Android finds this field by the name CREATOR to rebuild instances from a parcel.
	 */
	public static final Creator<FreshNewsMode> CREATOR = new Creator<FreshNewsMode>() {
		@Override
		public FreshNewsMode createFromParcel(Parcel source) {
			return new FreshNewsMode(source);
		}

		@Override
		public FreshNewsMode[] newArray(int size) {
			return new FreshNewsMode[size];
		}
	};

	/**
	 * Leaves every numeric field at zero and every string null until the setters run.
	 */
	public FreshNewsMode() {
		super();
	}

	/**
	 * Each read must match the type and position of its write. Reading an int where a long was
	 * written, for example, shifts every later field.
	 */
	public FreshNewsMode(Parcel source) {
        setId(source.readLong());
        setSelfUID(source.readInt());
        setType(source.readInt());
        setSpecType(source.readInt());
        setTargetUID(source.readInt());
        setDiaryID(source.readInt());
        setThumbnialUrl(source.readString());
        setTime(source.readLong());
        setSelfNickName(source.readString());
        setSelfPicPath(source.readString());
        setSelfSex(source.readInt());
        setSelfVisitCount(source.readInt());
        setSelfAttentionCount(source.readInt());
        setSelfLoveCount(source.readInt());
        setTargetPersonNickName(source.readString());
	}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSelfUID(int selfUID) {
		this.selfUID = selfUID;
	}
	
	public int getSelfUID() {
		return selfUID;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}
	
	public int getTargetUID() {
		return targetUID;
	}
	
	public void setDiaryID(int diaryID) {
		this.diaryID = diaryID;
	}
	
	public int getDiaryID() {
		return diaryID;
	}
	
	public void setThumbnialUrl(String thumbnialUrl) {
		this.thumbnialUrl = thumbnialUrl;
	}
	
	public String getThumbnialUrl() {
		return thumbnialUrl;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	public long getTime() {
		return time;
	}

	public String getSelfNickName() {
		return selfNickName;
	}

	public void setSelfNickName(String selfNickName) {
		this.selfNickName = selfNickName;
	}

	public String getSelfPicPath() {
		return selfPicPath;
	}

	public void setSelfPicPath(String selfPicPath) {
		this.selfPicPath = selfPicPath;
	}

	public int getSelfSex() {
		return selfSex;
	}

	public void setSelfSex(int selfSex) {
		this.selfSex = selfSex;
	}

	public int getSelfVisitCount() {
		return selfVisitCount;
	}

	public void setSelfVisitCount(int selfVisitCount) {
		this.selfVisitCount = selfVisitCount;
	}

	public int getSelfAttentionCount() {
		return selfAttentionCount;
	}

	public void setSelfAttentionCount(int selfAttentionCount) {
		this.selfAttentionCount = selfAttentionCount;
	}

	public int getSelfLoveCount() {
		return selfLoveCount;
	}

	public void setSelfLoveCount(int selfLoveCount) {
		this.selfLoveCount = selfLoveCount;
	}

	public void setTargetPersonNickName(String targetPersonNickName) {
		this.targetPersonNickName = targetPersonNickName;
	}

	public String getTargetPersonNickName() {
		return targetPersonNickName;
	}

	/**
	 * specType travels in the parcel right after type and before targetUID, even though its
	 * accessors are listed last here.
	 */
	public int getSpecType() {
		return specType;
	}
	public void setSpecType(int specType) {
		this.specType = specType;
	}

}
