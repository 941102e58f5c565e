/*
 * Holds one comment record: the ids of the commenter and of the commented party, the commenter's
 * name, the text, a picture, two timestamps, and an at flag with its list of AtMode targets. It
 * crosses process boundaries as a Parcelable or travels as JSON. A Parcel carries no field names,
 * so the Parcel constructor and writeToParcel must visit the eleven fields in the same sequence.
 * Jackson takes its names from the getter annotations, so the JSON keys run from c1 to c9 and then
 * ca and cb.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BngCmtMode implements Parcelable{
	
	/**
	 * 评论ID
	 */
	private int bngCmt_ID;
	
	/**
	 * 评论人客户端ID
	 */
	private int bngCmt_CID;

	/**
	 * 评论人姓名
	 */
	private String bngCmt_Name;

	/**
	 * 所评论内容
	 */
	private String bngCmt_cnt;

	/**
	 * 评论时间
	 */
	private long bngCmt_time;

	/**
	 * 评论删除时间
	 */
	private long bngCmt_dTime;

	/**
	 * 被评论人所属客户端ID
	 */
	private int bngCmt_byCID;

	/**
	 * 被评论人ID
	 */
	private int bngCmt_byID;

	/**
	 * 所评论图片
	 */
	private String bng_pic;

	/**
	 * 是否有at功能: true-有; false-没有
	 */
	private boolean atType;

	/**
	 * at对象列表
	 */
	private List<AtMode> atList;
	
	public BngCmtMode(){
		
	}
	
	public BngCmtMode(Parcel in) {
		setBngCmt_ID(in.readInt());
		setBngCmt_CID(in.readInt());
		setBngCmt_Name(in.readString());
		setBngCmt_cnt(in.readString());
		setBngCmt_time(in.readLong());
		setBngCmt_dTime(in.readLong());
		setBngCmt_byCID(in.readInt());
		setBngCmt_byID(in.readInt());
		setBng_pic(in.readString());
		// The flag travels as a one-element boolean array. readBooleanArray checks that the
		// preallocated length equals the written length, so this size must stay 1 to match
		// writeToParcel.
		boolean[] atTypeArray = new boolean[1];
		in.readBooleanArray(atTypeArray);
		setAtType(atTypeArray[0]);
		// readArrayList returns a raw list that is assigned unchecked. The AtMode class loader
		// lets the Parcel resolve the element classes, and a null list written by writeList comes
		// back as null, not as an empty list.
		setAtList(in.readArrayList(AtMode.class.getClassLoader()));
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getBngCmt_ID());
		dest.writeInt(getBngCmt_CID());
		dest.writeString(getBngCmt_Name());
		dest.writeString(getBngCmt_cnt());
		dest.writeLong(getBngCmt_time());
		dest.writeLong(getBngCmt_dTime());
		dest.writeInt(getBngCmt_byCID());
		dest.writeInt(getBngCmt_byID());
		dest.writeString(getBng_pic());
		boolean[] atTypeArray = new boolean[1];
		atTypeArray[0] = isAtType();
		dest.writeBooleanArray(atTypeArray);
		// The list is written last, matching the read order. writeList tags each element with its
		// type so that readArrayList can restore it.
		dest.writeList(getAtList());
	}
	
	@JsonProperty("c1")
	public int getBngCmt_ID() {
		return bngCmt_ID;
	}

	public void setBngCmt_ID(int bngCmt_ID) {
		this.bngCmt_ID = bngCmt_ID;
	}
	
	@JsonProperty("c2")
	public int getBngCmt_CID() {
		return bngCmt_CID;
	}

	public void setBngCmt_CID(int bngCmt_CID) {
		this.bngCmt_CID = bngCmt_CID;
	}

	@JsonProperty("c3")
	public String getBngCmt_Name() {
		return bngCmt_Name;
	}

	public void setBngCmt_Name(String bngCmt_Name) {
		this.bngCmt_Name = bngCmt_Name;
	}

	@JsonProperty("c4")
	public String getBngCmt_cnt() {
		return bngCmt_cnt;
	}

	public void setBngCmt_cnt(String bngCmt_cnt) {
		this.bngCmt_cnt = bngCmt_cnt;
	}
	
	@JsonProperty("c5")
	public long getBngCmt_time() {
		return bngCmt_time;
	}

	public void setBngCmt_time(long bngCmt_time) {
		this.bngCmt_time = bngCmt_time;
	}

	@JsonProperty("c6")
	public long getBngCmt_dTime() {
		return bngCmt_dTime;
	}

	public void setBngCmt_dTime(long bngCmt_dTime) {
		this.bngCmt_dTime = bngCmt_dTime;
	}
	
	@JsonProperty("c7")
	public int getBngCmt_byCID() {
		return bngCmt_byCID;
	}

	public void setBngCmt_byCID(int bngCmt_byCID) {
		this.bngCmt_byCID = bngCmt_byCID;
	}
	
	@JsonProperty("c8")
	public int getBngCmt_byID() {
		return bngCmt_byID;
	}

	public void setBngCmt_byID(int bngCmt_byID) {
		this.bngCmt_byID = bngCmt_byID;
	}
	
	@JsonProperty("c9")
	public String getBng_pic() {
		return bng_pic;
	}

	public void setBng_pic(String bng_pic) {
		this.bng_pic = bng_pic;
	}
	
	@JsonProperty("ca")
	public boolean isAtType() {
		return atType;
	}

	public void setAtType(boolean atType) {
		this.atType = atType;
	}
	
	@JsonProperty("cb")
	public List<AtMode> getAtList() {
		return atList;
	}

	public void setAtList(List<AtMode> atList) {
		this.atList = atList;
	}

	/**
	 * Android looks up this public static field by the name CREATOR to unparcel the class.
	 * newArray only allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator<BngCmtMode> CREATOR = new Parcelable.Creator<BngCmtMode>() {
		public BngCmtMode createFromParcel(Parcel in) {
			return new BngCmtMode(in);
		}

		public BngCmtMode[] newArray(int size) {
			return new BngCmtMode[size];
		}
	};
}
