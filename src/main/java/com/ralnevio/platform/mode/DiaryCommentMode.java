/*
 * Holds one diary comment as a Parcelable: ids, nickname and content, a content flag and audio
 * length, times, the ids it targets, reply and mention details, and two booleans. Its accessors
 * only store and return values. writeToParcel and the Parcel constructor share one layout, which
 * differs from the order in which the fields are declared. Both booleans travel as one-element
 * boolean arrays.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiaryCommentMode implements Parcelable {

	private long C_DiaryComment_ID; // 流水ID

	private int C_DiaryComment_CID; // 用户ID

	private String C_DiaryComment_NickName; // 用户昵称

	private String C_DiaryComment_Content; // 评论内容

	/**
	 * Stored and parcelled, but no code here reads or checks its value.
	 */
	private int C_DiaryComment_ContentFlag;

	/**
	 * An int carried as is, with no unit or range enforced here.
	 */
	private int C_DiaryComment_Audio_TotalTime;

	private long C_DiaryComment_Time; // 评论时间

	private int C_DiaryComment_ByCID;

	private long C_DiaryComment_Download_Time; // 评论下载时间

	private int C_DiaryComment_ByDiaryID; // 被评论的微游记ID

	/**
	 * A plain String, parcelled with writeString, so null survives the round trip.
	 */
	private String C_DiaryPicUrl;

	private boolean AtTypeDiaryComment; // 判断点评是针对微游记的点评还是别人回复。true:针对微游记点评。
										// false:针对别人回复

	private int AtTargetUID; // 如果@，@的目标人UID

	private String AtTargetNickname; // 回复的人的昵称

	/**
	 * Mention entries, parcelled with writeList and rebuilt with AtMode's class loader. Null stays
	 * null.
	 */
	private List<AtMode> atList;

	private boolean beWith; // 是否是一起前往

	private String dAutrName; // 发送者昵称

	public static final Parcelable.Creator<DiaryCommentMode> CREATOR = new Creator<DiaryCommentMode>() {

		public DiaryCommentMode createFromParcel(Parcel source) {
			return new DiaryCommentMode(source);
		}

		public DiaryCommentMode[] newArray(int size) {
			return new DiaryCommentMode[size];
		}
	};

	public DiaryCommentMode() {

	}

	/**
	 * Mirrors writeToParcel exactly. The content flag is read before the content, and the download
	 * time before ByCID, unlike the field order. Any new field must go in the same place on both
	 * sides.
	 */
	public DiaryCommentMode(Parcel in) {
		setC_DiaryComment_ID(in.readLong());
		setC_DiaryComment_CID(in.readInt());
		setC_DiaryComment_NickName(in.readString());
		setC_DiaryComment_ContentFlag(in.readInt());
		setC_DiaryComment_Content(in.readString());
		setC_DiaryComment_Audio_TotalTime(in.readInt());
		setC_DiaryComment_Time(in.readLong());
		setC_DiaryComment_Download_Time(in.readLong());
		setC_DiaryComment_ByCID(in.readInt());
		setC_DiaryComment_ByDiaryID(in.readInt());
		setC_DiaryPicUrl(in.readString());
		// The boolean is stored as an array of length one. readBooleanArray checks that the
		// written length matches this array's length, so the size must stay 1 here and in
		// writeToParcel.
		boolean[] booleanValue = new boolean[1];
		in.readBooleanArray(booleanValue);
		setAtTypeDiaryComment(booleanValue[0]);
		setAtTargetUID(in.readInt());
		setAtTargetNickname(in.readString());
		// Reads the mention list that writeToParcel writes right after the reply nickname.
		setAtList(in.readArrayList(AtMode.class
				.getClassLoader()));

		// The second boolean uses the same one-element array form, read after the mention list and
		// before the sender nickname.
		boolean[] beWithBool = new boolean[1];
		in.readBooleanArray(beWithBool);
		setBeWith(beWithBool[0]);
		setdAutrName(in.readString());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This sequence defines the parcel layout, and the Parcel constructor depends on it item by
	 * item. Reordering a write without the matching read shifts every later field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getC_DiaryComment_ID());
		dest.writeInt(getC_DiaryComment_CID());
		dest.writeString(getC_DiaryComment_NickName());
		dest.writeInt(getC_DiaryComment_ContentFlag());
		dest.writeString(getC_DiaryComment_Content());
		dest.writeInt(getC_DiaryComment_Audio_TotalTime());
		dest.writeLong(getC_DiaryComment_Time());
		dest.writeLong(getC_DiaryComment_Download_Time());
		dest.writeInt(getC_DiaryComment_ByCID());
		dest.writeInt(getC_DiaryComment_ByDiaryID());
		dest.writeString(getC_DiaryPicUrl());
		// Wraps the flag in a one-element array to match readBooleanArray in the constructor.
		boolean[] booleanValue = new boolean[1];
		booleanValue[0] = isAtTypeDiaryComment();
		dest.writeBooleanArray(booleanValue);
		dest.writeInt(getAtTargetUID());
		dest.writeString(getAtTargetNickname());
		dest.writeList(getAtList());
		// Written after the mention list so that it lines up with the constructor's second
		// readBooleanArray.
		boolean[] beWithBool = new boolean[1];
		beWithBool[0] = isBeWith();
		dest.writeBooleanArray(beWithBool);
		// The last item in the parcel, so the sender nickname is read last in the constructor.
		dest.writeString(getdAutrName());
	}

	public int getC_DiaryComment_ContentFlag() {
		return C_DiaryComment_ContentFlag;
	}

	public void setC_DiaryComment_ContentFlag(int c_DiaryComment_ContentFlag) {
		C_DiaryComment_ContentFlag = c_DiaryComment_ContentFlag;
	}

	public int getC_DiaryComment_Audio_TotalTime() {
		return C_DiaryComment_Audio_TotalTime;
	}

	public void setC_DiaryComment_Audio_TotalTime(
			int c_DiaryComment_Audio_TotalTime) {
		C_DiaryComment_Audio_TotalTime = c_DiaryComment_Audio_TotalTime;
	}

	public int getC_DiaryComment_ByDiaryID() {
		return C_DiaryComment_ByDiaryID;
	}

	public String getC_DiaryPicUrl() {
		return C_DiaryPicUrl;
	}

	public void setC_DiaryPicUrl(String c_DiaryPicUrl) {
		C_DiaryPicUrl = c_DiaryPicUrl;
	}

	public boolean isAtTypeDiaryComment() {
		return AtTypeDiaryComment;
	}

	public void setAtTypeDiaryComment(boolean atTypeDiaryComment) {
		AtTypeDiaryComment = atTypeDiaryComment;
	}

	public int getAtTargetUID() {
		return AtTargetUID;
	}

	public void setAtTargetUID(int atTargetUID) {
		AtTargetUID = atTargetUID;
	}

	public String getAtTargetNickname() {
		return AtTargetNickname;
	}

	public void setAtTargetNickname(String atTargetNickname) {
		AtTargetNickname = atTargetNickname;
	}

	/**
	 * Stores the id of the diary this comment is attached to. It is kept apart from its getter,
	 * and its parameter is named diaryID.
	 */
	public void setC_DiaryComment_ByDiaryID(int diaryID) {
		C_DiaryComment_ByDiaryID = diaryID;
	}

	public void setC_DiaryComment_ByCID(int ByCID) {
		C_DiaryComment_ByCID = ByCID;
	}

	public int getC_DiaryComment_ByCID() {
		return C_DiaryComment_ByCID;
	}

	public void setC_DiaryComment_ID(long C_ID) {
		C_DiaryComment_ID = C_ID;
	}

	public long getC_DiaryComment_ID() {
		return C_DiaryComment_ID;
	}

	public void setC_DiaryComment_CID(int ID) {
		C_DiaryComment_CID = ID;
	}

	public int getC_DiaryComment_CID() {
		return C_DiaryComment_CID;
	}

	public void setC_DiaryComment_NickName(String NickName) {
		C_DiaryComment_NickName = NickName;
	}

	public String getC_DiaryComment_NickName() {
		return C_DiaryComment_NickName;
	}

	public void setC_DiaryComment_Content(String Content) {
		C_DiaryComment_Content = Content;
	}

	public String getC_DiaryComment_Content() {
		return C_DiaryComment_Content;
	}

	public void setC_DiaryComment_Time(long Time) {
		C_DiaryComment_Time = Time;
	}

	public long getC_DiaryComment_Time() {
		return C_DiaryComment_Time;
	}

	public long getC_DiaryComment_Download_Time() {
		return C_DiaryComment_Download_Time;
	}

	/**
	 * Stores the download time independently of the comment time; no ordering between the two is
	 * enforced.
	 */
	public void setC_DiaryComment_Download_Time(long time) {
		C_DiaryComment_Download_Time = time;
	}

	public List<AtMode> getAtList() {
		return atList;
	}

	public void setAtList(List<AtMode> atList) {
		this.atList = atList;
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
}
