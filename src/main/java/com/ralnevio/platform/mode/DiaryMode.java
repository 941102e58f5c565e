/*
 * Holds one diary entry, with its poster, text, place, counters, picture, thumbnail and audio
 * URLs, at-mention lists and reply data, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes every field in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order through the setters. The two methods
 * share nothing but that order, so adding, removing or moving a field means changing both in step,
 * or every later read lands on the wrong value. Objects built with the no-argument constructor are
 * filled through the setters instead.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiaryMode implements Parcelable{
	/**
	 * Stored as a long and sent with writeLong, unlike the int ID fields below, so changing its
	 * type means changing both parcel methods.
	 */
	private long C_Diary_ID;	//日志表ID
	private int C_Diary_CID;	//用户帐号
	private int C_Diary_DiaryID;	//日志ID
	private int C_Diary_UserID;
	private String C_Diary_UserNickName;	//用户昵称
	private String C_Diary_Content;	//内容
	private long C_Diary_Time;
	private String C_Diary_Address;	//地点
	private int C_Diary_Authority;	//权限
	private int C_Diary_DiaryType;
	private int C_Diary_CommentNum;	//评论数量
	private int C_Diary_PariseNum;	//赞数量
	private String C_Diary_DiaryParID;	//评论列表ID
	private String C_Diary_DiaryPicURL;	//日志图片URL
	private String C_Diary_ThumbURL;	//缩略图URL
	private long C_Diary_Download_Time;	
	private String C_Diary_Audio;	//音频URL
	private int C_Diary_Audio_TotalTime;	//音频总时长
	private int C_Diary_Audio_PlayCount;	//播放次数
	private int C_Diary_Active;	//活动参数1
	/**
	 * Stays 0 on objects made with the no-argument constructor; the Parcel constructor replaces it
	 * with whatever int was written.
	 */
	private int C_Diary_Property = 0; // 点赞或转赞的属性
	
	private String C_Diary_Self_NickName;//点赞人
	
	/**
	 * Sent as a one-element boolean array rather than as a single value, so writer and reader must
	 * both use a length of exactly 1.
	 */
	private boolean atType;//是否包含@信息
	/**
	 * May be null: writeList records a null list and readArrayList then returns null, so null
	 * survives the round trip as null, not as an empty list.
	 */
	private List<AtMode> atList;//@列表信息
	private int pShape;//回复类型
	private String uniCode;//回复评论唯一码
	
	private List<AtMode> withList;//分享@信息
	
	/**
	 * Android looks this field up by name to rebuild instances, so it must stay public, static,
	 * final and named CREATOR.
	 */
	public static final Parcelable.Creator<DiaryMode> CREATOR = new Parcelable.Creator<DiaryMode>() {

        @Override
        public DiaryMode[] newArray(int size) {
            return new DiaryMode[size];
        }

        @Override
        public DiaryMode createFromParcel(Parcel source) {
            return new DiaryMode(source);
        }
    };
    
    /**
     * readArrayList returns a raw ArrayList that is handed straight to setters typed List<AtMode>,
     * which is the unchecked conversion silenced here; element types are not checked when reading.
     */
    @SuppressWarnings("unchecked")
	public DiaryMode(Parcel src) {
    	setC_Diary_ID(src.readLong());
    	setC_Diary_CID(src.readInt());
    	setC_Diary_DiaryID(src.readInt());
    	setC_Diary_UserID(src.readInt());
    	setC_Diary_UserNickName(src.readString());
    	setC_Diary_Content(src.readString());
    	setC_Diary_Time(src.readLong());
    	setC_Diary_Address(src.readString());
    	setC_Diary_Authority(src.readInt());
    	setC_Diary_DiaryType(src.readInt());
    	setC_Diary_CommentNum(src.readInt());
    	setC_Diary_PariseNum(src.readInt());
    	setC_Diary_DiaryParID(src.readString());
    	setC_Diary_DiaryPicURL(src.readString());
    	setC_Diary_ThumbURL(src.readString());
    	setC_Diary_Download_Time(src.readLong());
    	setC_Diary_Audio(src.readString());
    	setC_Diary_Audio_TotalTime(src.readInt());
    	setC_Diary_Audio_PlayCount(src.readInt());
    	setC_Diary_Active(src.readInt());
    	setC_Diary_Property(src.readInt());
    	setC_Diary_Self_NickName(src.readString());
    	// writeToParcel stores the flag as an array of length 1, and readBooleanArray fails if the
    	// stored length differs from this array's length, so the size here must stay 1.
    	boolean[] boolValArray = new boolean[1];
    	src.readBooleanArray(boolValArray);
    	setAtType(boolValArray[0]);
    	// AtMode's class loader is passed so that Parcelable elements written by writeList can be
    	// rebuilt; the result is an ArrayList, or null when a null list was written.
    	setAtList(src.readArrayList(AtMode.class.getClassLoader()));
    	setpShape(src.readInt());
    	setUniCode(src.readString());
    	// Last value read, matching the last write in writeToParcel; any new field must go at the
    	// same position in both methods.
    	setWithList(src.readArrayList(AtMode.class.getClassLoader()));
    }
	
	/**
	 * Leaves all fields at Java defaults, so the strings and both lists are null until set.
	 */
	public DiaryMode() {
		super();
	}

	public long getC_Diary_ID() {
		return C_Diary_ID;
	}

	public void setC_Diary_ID(long c_Diary_ID) {
		C_Diary_ID = c_Diary_ID;
	}

	public int getC_Diary_CID() {
		return C_Diary_CID;
	}

	public void setC_Diary_CID(int c_Diary_CID) {
		C_Diary_CID = c_Diary_CID;
	}

	public int getC_Diary_DiaryID() {
		return C_Diary_DiaryID;
	}

	public void setC_Diary_DiaryID(int c_Diary_DiaryID) {
		C_Diary_DiaryID = c_Diary_DiaryID;
	}

	public int getC_Diary_UserID() {
		return C_Diary_UserID;
	}

	public void setC_Diary_UserID(int c_Diary_UserID) {
		C_Diary_UserID = c_Diary_UserID;
	}

	public String getC_Diary_UserNickName() {
		return C_Diary_UserNickName;
	}

	public void setC_Diary_UserNickName(String c_Diary_UserNickName) {
		C_Diary_UserNickName = c_Diary_UserNickName;
	}

	public String getC_Diary_Content() {
		return C_Diary_Content;
	}

	public void setC_Diary_Content(String c_Diary_Content) {
		C_Diary_Content = c_Diary_Content;
	}

	public long getC_Diary_Time() {
		return C_Diary_Time;
	}

	public void setC_Diary_Time(long c_Diary_Time) {
		C_Diary_Time = c_Diary_Time;
	}

	public String getC_Diary_Address() {
		return C_Diary_Address;
	}

	public void setC_Diary_Address(String c_Diary_Address) {
		C_Diary_Address = c_Diary_Address;
	}

	public int getC_Diary_Authority() {
		return C_Diary_Authority;
	}

	public void setC_Diary_Authority(int c_Diary_Authority) {
		C_Diary_Authority = c_Diary_Authority;
	}

	public int getC_Diary_DiaryType() {
		return C_Diary_DiaryType;
	}

	public void setC_Diary_DiaryType(int c_Diary_DiaryType) {
		C_Diary_DiaryType = c_Diary_DiaryType;
	}

	public int getC_Diary_CommentNum() {
		return C_Diary_CommentNum;
	}

	public void setC_Diary_CommentNum(int c_Diary_CommentNum) {
		C_Diary_CommentNum = c_Diary_CommentNum;
	}

	public int getC_Diary_PariseNum() {
		return C_Diary_PariseNum;
	}

	public void setC_Diary_PariseNum(int c_Diary_PariseNum) {
		C_Diary_PariseNum = c_Diary_PariseNum;
	}

	public String getC_Diary_DiaryParID() {
		return C_Diary_DiaryParID;
	}

	public void setC_Diary_DiaryParID(String c_Diary_DiaryParID) {
		C_Diary_DiaryParID = c_Diary_DiaryParID;
	}

	public String getC_Diary_DiaryPicURL() {
		return C_Diary_DiaryPicURL;
	}

	public void setC_Diary_DiaryPicURL(String c_Diary_DiaryPicURL) {
		C_Diary_DiaryPicURL = c_Diary_DiaryPicURL;
	}

	public String getC_Diary_ThumbURL() {
		return C_Diary_ThumbURL;
	}

	public void setC_Diary_ThumbURL(String c_Diary_ThumbURL) {
		C_Diary_ThumbURL = c_Diary_ThumbURL;
	}

	public long getC_Diary_Download_Time() {
		return C_Diary_Download_Time;
	}

	public void setC_Diary_Download_Time(long c_Diary_Download_Time) {
		C_Diary_Download_Time = c_Diary_Download_Time;
	}

	public String getC_Diary_Audio() {
		return C_Diary_Audio;
	}

	public void setC_Diary_Audio(String c_Diary_Audio) {
		C_Diary_Audio = c_Diary_Audio;
	}

	public int getC_Diary_Audio_TotalTime() {
		return C_Diary_Audio_TotalTime;
	}

	public void setC_Diary_Audio_TotalTime(int c_Diary_Audio_TotalTime) {
		C_Diary_Audio_TotalTime = c_Diary_Audio_TotalTime;
	}

	public int getC_Diary_Audio_PlayCount() {
		return C_Diary_Audio_PlayCount;
	}

	public void setC_Diary_Audio_PlayCount(int c_Diary_Audio_PlayCount) {
		C_Diary_Audio_PlayCount = c_Diary_Audio_PlayCount;
	}

	public int getC_Diary_Active() {
		return C_Diary_Active;
	}

	public void setC_Diary_Active(int c_Diary_Active) {
		C_Diary_Active = c_Diary_Active;
	}

	public int getC_Diary_Property() {
		return C_Diary_Property;
	}

	public void setC_Diary_Property(int c_Diary_Property) {
		C_Diary_Property = c_Diary_Property;
	}
	
	public String getC_Diary_Self_NickName() {
		return C_Diary_Self_NickName;
	}

	public void setC_Diary_Self_NickName(String cDiary_Self_NickName) {
		C_Diary_Self_NickName = cDiary_Self_NickName;
	}

	public boolean isAtType() {
		return atType;
	}

	public void setAtType(boolean atType) {
		this.atType = atType;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public List<AtMode> getAtList() {
		return atList;
	}

	/**
	 * Keeps the reference as given, with no copy; null is accepted and is later sent as a null
	 * list.
	 */
	public void setAtList(List<AtMode> atList) {
		this.atList = atList;
	}
	
	public int getpShape() {
		return pShape;
	}

	public void setpShape(int pShape) {
		this.pShape = pShape;
	}
	
	public String getUniCode() {
		return uniCode;
	}

	public void setUniCode(String uniCode) {
		this.uniCode = uniCode;
	}

	public List<AtMode> getWithList() {
		return withList;
	}

	public void setWithList(List<AtMode> withList) {
		this.withList = withList;
	}

	/**
	 * Reports no special contents, such as file descriptors, in the parcelled data.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getC_Diary_ID());
		dest.writeInt(getC_Diary_CID());
		dest.writeInt(getC_Diary_DiaryID());
		dest.writeInt(getC_Diary_UserID());
		dest.writeString(getC_Diary_UserNickName());
		dest.writeString(getC_Diary_Content());
		dest.writeLong(getC_Diary_Time());
		dest.writeString(getC_Diary_Address());
		dest.writeInt(getC_Diary_Authority());
		dest.writeInt(getC_Diary_DiaryType());
		dest.writeInt(getC_Diary_CommentNum());
		dest.writeInt(getC_Diary_PariseNum());
		dest.writeString(getC_Diary_DiaryParID());
		dest.writeString(getC_Diary_DiaryPicURL());
		dest.writeString(getC_Diary_ThumbURL());
		dest.writeLong(getC_Diary_Download_Time());
		dest.writeString(getC_Diary_Audio());
		dest.writeInt(getC_Diary_Audio_TotalTime());
		dest.writeInt(getC_Diary_Audio_PlayCount());
		dest.writeInt(getC_Diary_Active());
		dest.writeInt(getC_Diary_Property());
		dest.writeString(getC_Diary_Self_NickName());
		// Wrapped in a one-element array so the constructor's readBooleanArray sees a length of 1.
		dest.writeBooleanArray(new boolean[]{ isAtType() });
		// writeList writes the size and then each element through writeValue, so every AtMode must
		// be a value Parcel can write.
		dest.writeList(getAtList());
		dest.writeInt(getpShape());
		dest.writeString(getUniCode());
		//转发信息
		dest.writeList(getWithList());
	}
	
}
