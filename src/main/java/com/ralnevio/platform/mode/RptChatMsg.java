/*
 * Carries one chat message: sender and receiver CIDs, the message text, an int type and a long
 * send time. The fields are parcelled in that order and mapped to Jackson keys c1 to c5.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RptChatMsg implements Parcelable {
	private int  sndCID;		// 发送者CID
	private int  rcvCID;		// 接收者CID
	private String  msgCnt;		// 消息内容
	private int  type;			// 消息类型
	private long sndTime;		// 发送时间
	
	public static final Parcelable.Creator<RptChatMsg> CREATOR = new Parcelable.Creator<RptChatMsg>() {
        public RptChatMsg createFromParcel(Parcel in) {
            return new RptChatMsg(in);
        }
        
        public RptChatMsg[] newArray(int size) {
            return new RptChatMsg[size];
        }
    };

    /**
     * Reads follow writeToParcel exactly: int, int, String, int, long. Reading the String at any
     * other position would misinterpret the following bytes as its length and contents.
     */
    public RptChatMsg(Parcel in) {
    	setSndCID(in.readInt());
    	setRcvCID(in.readInt());
    	setMsgCnt(in.readString());
    	setType(in.readInt());
    	setSndTime(in.readLong());
    }
    
    public RptChatMsg() {
    }
    
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getSndCID());
		dest.writeInt(getRcvCID());
		// A null msgCnt is written as a null marker and read back as null, not as an empty string.
		dest.writeString(getMsgCnt());
		dest.writeInt(getType());
		dest.writeLong(getSndTime());		
	}

	@JsonProperty("c1")
	public int getSndCID() {
		return sndCID;
	}

	public void setSndCID(int sndCID) {
		this.sndCID = sndCID;
	}

	@JsonProperty("c2")
	public int getRcvCID() {
		return rcvCID;
	}

	public void setRcvCID(int rcvCID) {
		this.rcvCID = rcvCID;
	}

	@JsonProperty("c3")
	public String getMsgCnt() {
		return msgCnt;
	}

	public void setMsgCnt(String msgCnt) {
		this.msgCnt = msgCnt;
	}

	@JsonProperty("c4")
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@JsonProperty("c5")
	public long getSndTime() {
		return sndTime;
	}

	public void setSndTime(long sndTime) {
		this.sndTime = sndTime;
	}

}
