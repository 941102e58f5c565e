/*
 * Carries one chat message, with the sender's ID and nickname, the receiver's ID, the text and the
 * time the server received it, across an Android Parcel. The Parcel constructor and writeToParcel
 * walk the five fields in the same order (int, string, int, string, long), so both must change
 * together.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class SigChatMsgMode implements Parcelable {
	// 发送消息者的ID
	private int sendUID;
	// 发送消息者的昵称
	private String sendNickName;
	// 接收消息者的ID
	private int recvUID;
	// 消息的内容
	private String msgContent;
	// 消息到达服务器的时间
	private long servRecvTime;

	public int getSendUID() {
		return sendUID;
	}

	public void setSendUID(int sendUID) {
		this.sendUID = sendUID;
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

	/**
	 * Rebuilds a message through the Parcel constructor; newArray leaves every element null.
	 */
	public static final Parcelable.Creator<SigChatMsgMode> CREATOR = new Creator<SigChatMsgMode>() {

		@Override
		public SigChatMsgMode createFromParcel(Parcel source) {
			return new SigChatMsgMode(source);
		}

		@Override
		public SigChatMsgMode[] newArray(int size) {
			return new SigChatMsgMode[size];
		}
	};

	public SigChatMsgMode() {

	}

	public SigChatMsgMode(Parcel src) {
		// 调用read各个基本数据方法来读取发送过来的数据。
		setSendUID(src.readInt());
		// Each read must match the type and position of its write, because a Parcel stores values
		// without names.
		setSendNickName(src.readString());
		setRecvUID(src.readInt());
		setMsgContent(src.readString());
		setServRecvTime(src.readLong());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 调用各个数据方法来把成员变量的数据写入包裹中。
		dest.writeInt(getSendUID());
		dest.writeString(getSendNickName());
		dest.writeInt(getRecvUID());
		dest.writeString(getMsgContent());
		dest.writeLong(getServRecvTime());
	}
}
