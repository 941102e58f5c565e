/*
 * Bundles one bng service request: an operation flag, nested BngMode and BngCmtMode payloads, a
 * string list, the string rptCnt, a shield-notification switch, and the operating user's client id
 * and name. The Parcel path writes the nested objects with writeParcelable, so each nested class's
 * own writeToParcel and CREATOR run inside this one. A null payload is written as null and reads
 * back as null. JSON keys run from c1 to c8 through the getters.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Bng服务操作结构
 */
public class BngOpMode implements Parcelable {

	/**
	 * 操作标示
	 */
	private int opFlag;

	/**
	 * bng请求内容
	 */
	private BngMode bMode;
	
	/**
	 * Nested comment payload, parcelled right after bMode and serialized to JSON under c3.
	 */
	private BngCmtMode bcMode;

	/**
	 * String list written with writeList and read back with readArrayList; a null list survives
	 * the round trip as null.
	 */
	private List<String> opMems;

	/**
	 * Plain string carried in the Parcel after the list and under key c5 in JSON.
	 */
	private String rptCnt;

	/**
	 * 对bng屏蔽通知控制: true屏蔽;false取消屏蔽
	 */
	private boolean shieldMsg;

	/**
	 * 操作bng所属客户端ID
	 */
	private int opCId;

	/**
	 * 操作bng所属用户名
	 */
	private String opName;

	public BngOpMode(){
		
	}
	public BngOpMode(Parcel in) {
		setOpFlag(in.readInt());
		// readParcelable reads the class name that writeParcelable wrote and uses this loader to
		// locate that class's CREATOR. It returns null when null was written.
		setbMode((BngMode) in.readParcelable(BngMode.class.getClassLoader()));
		setBcMode((BngCmtMode) in.readParcelable(BngCmtMode.class
				.getClassLoader()));
		setOpMems(in.readArrayList(List.class.getClassLoader()));
		setRptCnt(in.readString());

		// The one-element array must match the length that writeToParcel writes, or
		// readBooleanArray fails.
		boolean[] shieldMsgArray = new boolean[1];
		in.readBooleanArray(shieldMsgArray);
		setShieldMsg(shieldMsgArray[0]);

		setOpCId(in.readInt());
		setOpName(in.readString());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getOpFlag());
		dest.writeParcelable(getbMode(), flags);
		dest.writeParcelable(getBcMode(), flags);
		dest.writeList(getOpMems());
		dest.writeString(getRptCnt());

		boolean[] shieldMsgArray = new boolean[1];
		shieldMsgArray[0] = isShieldMsg();
		dest.writeBooleanArray(shieldMsgArray);

		dest.writeInt(getOpCId());
		dest.writeString(getOpName());
	}

	public static final Parcelable.Creator<BngOpMode> CREATOR = new Parcelable.Creator<BngOpMode>() {
		public BngOpMode createFromParcel(Parcel in) {
			return new BngOpMode(in);
		}

		public BngOpMode[] newArray(int size) {
			return new BngOpMode[size];
		}
	};

	@JsonProperty("c1")
	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}
	
	@JsonProperty("c2")
	public BngMode getbMode() {
		return bMode;
	}

	public void setbMode(BngMode bMode) {
		this.bMode = bMode;
	}
	
	@JsonProperty("c3")
	public BngCmtMode getBcMode() {
		return bcMode;
	}

	public void setBcMode(BngCmtMode bcMode) {
		this.bcMode = bcMode;
	}
	
	@JsonProperty("c4")
	public List<String> getOpMems() {
		return opMems;
	}

	public void setOpMems(List<String> opMems) {
		this.opMems = opMems;
	}

	@JsonProperty("c5")
	public String getRptCnt() {
		return rptCnt;
	}

	public void setRptCnt(String rptCnt) {
		this.rptCnt = rptCnt;
	}
	
	@JsonProperty("c6")
	public boolean isShieldMsg() {
		return shieldMsg;
	}

	public void setShieldMsg(boolean shieldMsg) {
		this.shieldMsg = shieldMsg;
	}
	
	@JsonProperty("c7")
	public int getOpCId() {
		return opCId;
	}

	public void setOpCId(int opCId) {
		this.opCId = opCId;
	}

	@JsonProperty("c8")
	public String getOpName() {
		return opName;
	}

	public void setOpName(String opName) {
		this.opName = opName;
	}

}
