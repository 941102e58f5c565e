/*
 * Holds one message between two UIDs, with the sender's nickname, the text and a server receive
 * time. It is Parcelable: writeToParcel and the Parcel constructor write and read these five
 * values in the same order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class GomokuMode implements Parcelable{

//	"sUID":14323,
//	"sName":"...",
//	"rUID“:14322,
//	"mCont":"bsdfsf",
//	"sTime":33244233945345
	private int sendUID;
	private String sendNickName;
	private int recvUID;
	private String msgContent;
	private long servRecvTime;

	public int describeContents() {
		return 0;
	}

	/**
	 * The order is int sender UID, String nickname, int receiver UID, String content, long time,
	 * and the Parcel constructor reads in exactly this sequence.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getSendUID());
		dest.writeString(getSendNickName());
		dest.writeInt(getRecvUID());
		dest.writeString(getMsgContent());
		dest.writeLong(getServRecvTime());
	}

	public static final Parcelable.Creator<GomokuMode> CREATOR = new Parcelable.Creator<GomokuMode>() {

		public GomokuMode[] newArray(int size) {
			return new GomokuMode[size];
		}

		public GomokuMode createFromParcel(Parcel source) {
			return new GomokuMode(source);
		}
	};
	
	public GomokuMode() {
		super();
	}

	/**
	 * A null nickname or content written with writeString comes back as null.
	 */
	public GomokuMode(Parcel source) {
		setSendUID(source.readInt());
		setSendNickName(source.readString());
		setRecvUID(source.readInt());
		setMsgContent(source.readString());
		setServRecvTime(source.readLong());
	}

    public int getSendUID() {
		return sendUID;
	}

	public void setSendUID(int sendUID) {
		this.sendUID = sendUID;
	}

	public String getSendNickName() {
		return sendNickName;
	}

	public void setSendNickName(String sendNickName) {
		this.sendNickName = sendNickName;
	}

	public int getRecvUID() {
		return recvUID;
	}

	public void setRecvUID(int recvUID) {
		this.recvUID = recvUID;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public long getServRecvTime() {
		return servRecvTime;
	}

	public void setServRecvTime(long servRecvTime) {
		this.servRecvTime = servRecvTime;
	}
	
}
