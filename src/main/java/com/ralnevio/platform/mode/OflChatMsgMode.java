/*
 * Bundles two lists of offline messages, group messages and TmMsgMode messages, for transfer as a
 * Parcelable and for Jackson JSON, where the getters map them to the short keys c1 and c2. The
 * group list is always written and read before the TmMsgMode list.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * @System 离线消息
 * 这是模型类
 *
 *
 */

public class OflChatMsgMode implements Parcelable {

	 private List<GroupMsgMode> gpMsgModes;
	 private List<TmMsgMode> tmMsgModes;

	 public static final Parcelable.Creator<OflChatMsgMode> CREATOR = new Creator<OflChatMsgMode>() {
		@Override
		public OflChatMsgMode createFromParcel(Parcel source) {
			return new OflChatMsgMode(source);
		}
		@Override
		public OflChatMsgMode[] newArray(int size) {
			return new OflChatMsgMode[size];
		}
	};
	 
	 public OflChatMsgMode() {}

	/**
	 * Each list is rebuilt with its element class's loader, so readArrayList can resolve the
	 * element classes that writeList recorded; a list written as null comes back as null.
	 */
	@SuppressWarnings("unchecked")
	public OflChatMsgMode(Parcel in) {
		this.setGpMsgModes(in.readArrayList(GroupMsgMode.class.getClassLoader()));
		this.setTmMsgModes(in.readArrayList(TmMsgMode.class.getClassLoader()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.getGpMsgModes());
		dest.writeList(this.getTmMsgModes());
	}

	@JsonProperty("c1")
	public List<GroupMsgMode> getGpMsgModes() {
		return gpMsgModes;
	}

	public void setGpMsgModes(List<GroupMsgMode> gpMsgModes) {
		this.gpMsgModes = gpMsgModes;
	}

	@JsonProperty("c2")
	public List<TmMsgMode> getTmMsgModes() {
		return tmMsgModes;
	}

	public void setTmMsgModes(List<TmMsgMode> tmMsgModes) {
		this.tmMsgModes = tmMsgModes;
	} 
	 
}
