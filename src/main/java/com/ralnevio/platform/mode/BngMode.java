/*
 * Describes a single bng entry: its publisher's client id and name, content text and picture,
 * start, expiry and deletion times, activity level, hp and comment counts, a has-hp flag, and a
 * database id. Instances travel as a Parcelable, written and read field by field in one fixed
 * sequence. They also travel as JSON, with the getters mapped to keys c1 through c9 and then ca
 * through cd.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BngMode implements Parcelable {

	/**
	 * bng发起客户端ID
	 */
	private int bng_CID;

	/**
	 * bng ID
	 */
	private int bng_ID;

	/**
	 * bng发起客户端用户姓名
	 */
	private String bng_Name;

	/**
	 * bng描述内容
	 */
	private String bng_cnt;

	/**
	 * bng图片内容
	 */
	private String bng_pic;

	/**
	 * bng开始行动时间
	 */
	private long bng_sTime;

	/**
	 * bng效期时间
	 */
	private long bng_eTime;

	/**
	 * bng删除时间
	 */
	private long bng_dTime;

	/**
	 * bng活跃度
	 */
	private int bng_actv;

	/**
	 * bng有效赞用户数
	 */
	private int bng_hpNum;

	/**
	 * bng有效评论数
	 */
	private int bng_cmtNum;

	/**
	 * true-有赞, false-无赞
	 */
	private boolean bng_hasHp;

	/**
	 * 数据库中的ID
	 */
	private int dbID;

	public BngMode() {

	}

	/**
	 * Reads thirteen values by position, in the exact order writeToParcel emits them. If
	 * writeToParcel gained an extra int before bng_actv, this constructor would store that int as
	 * actv and the real actv as hpNum, shifting every later field.
	 */
	public BngMode(Parcel in) {
		setBng_CID(in.readInt());
		setBng_ID(in.readInt());
		setBng_Name(in.readString());
		setBng_cnt(in.readString());
		setBng_pic(in.readString());
		setBng_sTime(in.readLong());
		setBng_eTime(in.readLong());
		setBng_dTime(in.readLong());
		setBng_actv(in.readInt());
		setBng_hpNum(in.readInt());
		setBng_cmtNum(in.readInt());

		// The boolean travels as a one-element array. readBooleanArray requires the preallocated
		// length to equal the written length, so both sides keep size 1.
		boolean[] hpArray = new boolean[1];
		in.readBooleanArray(hpArray);
		setBng_hasHp(hpArray[0]);

		// dbID comes after the boolean array and is last in both directions.
		setDbID(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getBng_CID());
		dest.writeInt(getBng_ID());
		dest.writeString(getBng_Name());
		dest.writeString(getBng_cnt());
		dest.writeString(getBng_pic());
		dest.writeLong(getBng_sTime());
		dest.writeLong(getBng_eTime());
		dest.writeLong(getBng_dTime());
		dest.writeInt(getBng_actv());
		dest.writeInt(getBng_hpNum());
		dest.writeInt(getBng_cmtNum());
		boolean[] hpArray = new boolean[1];
		hpArray[0] = isBng_hasHp();
		dest.writeBooleanArray(hpArray);
		dest.writeInt(getDbID());
	}

	/**
	 * Android finds this public static field named CREATOR to unparcel BngMode, including when
	 * BngOpMode nests it through readParcelable.
	 */
	public static final Parcelable.Creator<BngMode> CREATOR = new Parcelable.Creator<BngMode>() {
		public BngMode createFromParcel(Parcel in) {
			return new BngMode(in);
		}

		public BngMode[] newArray(int size) {
			return new BngMode[size];
		}
	};

	@JsonProperty("c1")
	public int getBng_CID() {
		return bng_CID;
	}

	public void setBng_CID(int bng_CID) {
		this.bng_CID = bng_CID;
	}

	@JsonProperty("c2")
	public int getBng_ID() {
		return bng_ID;
	}

	public void setBng_ID(int bng_ID) {
		this.bng_ID = bng_ID;
	}

	@JsonProperty("c3")
	public String getBng_Name() {
		return bng_Name;
	}

	public void setBng_Name(String bng_Name) {
		this.bng_Name = bng_Name;
	}

	@JsonProperty("c4")
	public String getBng_cnt() {
		return bng_cnt;
	}

	public void setBng_cnt(String bng_cnt) {
		this.bng_cnt = bng_cnt;
	}

	@JsonProperty("c5")
	public String getBng_pic() {
		return bng_pic;
	}

	public void setBng_pic(String bng_pic) {
		this.bng_pic = bng_pic;
	}

	@JsonProperty("c6")
	public long getBng_sTime() {
		return bng_sTime;
	}

	public void setBng_sTime(long bng_sTime) {
		this.bng_sTime = bng_sTime;
	}

	@JsonProperty("c7")
	public long getBng_eTime() {
		return bng_eTime;
	}

	public void setBng_eTime(long bng_eTime) {
		this.bng_eTime = bng_eTime;
	}

	@JsonProperty("c8")
	public long getBng_dTime() {
		return bng_dTime;
	}

	public void setBng_dTime(long bng_dTime) {
		this.bng_dTime = bng_dTime;
	}

	@JsonProperty("c9")
	public int getBng_actv() {
		return bng_actv;
	}

	public void setBng_actv(int bng_actv) {
		this.bng_actv = bng_actv;
	}

	@JsonProperty("ca")
	public int getBng_hpNum() {
		return bng_hpNum;
	}

	public void setBng_hpNum(int bng_hpNum) {
		this.bng_hpNum = bng_hpNum;
	}

	@JsonProperty("cb")
	public int getBng_cmtNum() {
		return bng_cmtNum;
	}

	public void setBng_cmtNum(int bng_cmtNum) {
		this.bng_cmtNum = bng_cmtNum;
	}

	@JsonProperty("cc")
	public boolean isBng_hasHp() {
		return bng_hasHp;
	}

	public void setBng_hasHp(boolean bng_hasHp) {
		this.bng_hasHp = bng_hasHp;
	}

	/**
	 * dbID is serialized to JSON under key cd and parcelled like every other field.
	 */
	@JsonProperty("cd")
	public int getDbID() {
		return dbID;
	}

	public void setDbID(int dbID) {
		this.dbID = dbID;
	}

}
