/*
 * Carries one comment on an item: the comment id, the author's client id, name and avatar, the
 * text and score, the posting and deletion times, and the shop and item ids it targets. It crosses
 * processes as a Parcelable whose constructor and writeToParcel visit the ten fields in one shared
 * order. It serializes to JSON through the getter keys c1 to c9 plus ca.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CmdtCmtInfo implements Parcelable {

	/**
	 * 评论ID
	 */
	private int cmtID;

	/**
	 * 评论者客户端ID
	 */
	private int cmtCID;

	/**
	 * 评论者用户姓名
	 */
	private String cmtName;

	/**
	 * 评论内容
	 */
	private String cmtCnt;

	/**
	 * 评论分值
	 */
	private int cmtScore;

	/**
	 * 评论时间
	 */
	private long cmtTime;

	/**
	 * 评论删除时间
	 */
	private long cmtDTime;

	/**
	 * 所评论商铺ID
	 */
	private int cmt_shopID;

	/**
	 * 所评论商品ID
	 */
	private int cmt_cmdtID;

	/**
	 * 评论人头像
	 */
	private String cmtPsnPic;

	public CmdtCmtInfo() {

	}

	/**
	 * Values are read by position only. For example, reading cmtScore after cmtTime instead of
	 * before would take the score from the time's bytes and misalign every later field.
	 */
	public CmdtCmtInfo(Parcel in) {
		setCmtID(in.readInt());
		setCmtCID(in.readInt());
		setCmtName(in.readString());
		setCmtCnt(in.readString());
		setCmtScore(in.readInt());
		setCmtTime(in.readLong());
		setCmtDTime(in.readLong());
		setCmt_shopID(in.readInt());
		setCmt_cmdtID(in.readInt());
		// cmtPsnPic is read last, matching its last place in writeToParcel; a null string written
		// there reads back as null.
		setCmtPsnPic(in.readString());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getCmtID());
		dest.writeInt(getCmtCID());
		dest.writeString(getCmtName());
		dest.writeString(getCmtCnt());
		dest.writeInt(getCmtScore());
		dest.writeLong(getCmtTime());
		dest.writeLong(getCmtDTime());
		dest.writeInt(getCmt_shopID());
		dest.writeInt(getCmt_cmdtID());
		dest.writeString(getCmtPsnPic());
	}

	/**
	 * Public static CREATOR, found by name when Android rebuilds an instance or an array from a
	 * Parcel; newArray returns slots that are all null.
	 */
	public static final Parcelable.Creator<CmdtCmtInfo> CREATOR = new Parcelable.Creator<CmdtCmtInfo>() {
		public CmdtCmtInfo createFromParcel(Parcel in) {
			return new CmdtCmtInfo(in);
		}

		public CmdtCmtInfo[] newArray(int size) {
			return new CmdtCmtInfo[size];
		}
	};

	@JsonProperty("c1")
	public int getCmtID() {
		return cmtID;
	}

	public void setCmtID(int cmtID) {
		this.cmtID = cmtID;
	}

	@JsonProperty("c2")
	public int getCmtCID() {
		return cmtCID;
	}

	public void setCmtCID(int cmtCID) {
		this.cmtCID = cmtCID;
	}

	@JsonProperty("c3")
	public String getCmtName() {
		return cmtName;
	}

	public void setCmtName(String cmtName) {
		this.cmtName = cmtName;
	}

	@JsonProperty("c4")
	public String getCmtCnt() {
		return cmtCnt;
	}

	public void setCmtCnt(String cmtCnt) {
		this.cmtCnt = cmtCnt;
	}

	@JsonProperty("c5")
	public int getCmtScore() {
		return cmtScore;
	}

	public void setCmtScore(int cmtScore) {
		this.cmtScore = cmtScore;
	}

	@JsonProperty("c6")
	public long getCmtTime() {
		return cmtTime;
	}

	public void setCmtTime(long cmtTime) {
		this.cmtTime = cmtTime;
	}

	@JsonProperty("c7")
	public long getCmtDTime() {
		return cmtDTime;
	}

	public void setCmtDTime(long cmtDTime) {
		this.cmtDTime = cmtDTime;
	}

	@JsonProperty("c8")
	public int getCmt_shopID() {
		return cmt_shopID;
	}

	public void setCmt_shopID(int cmt_shopID) {
		this.cmt_shopID = cmt_shopID;
	}

	@JsonProperty("c9")
	public int getCmt_cmdtID() {
		return cmt_cmdtID;
	}

	public void setCmt_cmdtID(int cmt_cmdtID) {
		this.cmt_cmdtID = cmt_cmdtID;
	}

	/**
	 * The tenth key switches from digits to the letter a, continuing the c-prefixed sequence.
	 */
	@JsonProperty("ca")
	public String getCmtPsnPic() {
		return cmtPsnPic;
	}

	public void setCmtPsnPic(String cmtPsnPic) {
		this.cmtPsnPic = cmtPsnPic;
	}

}
