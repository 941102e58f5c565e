/*
 * Carries one item of an activity as ids, a status code, text fields, score values and string
 * lists, and flattens it into an Android Parcel. writeToParcel emits the fourteen fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order. A new field must
 * therefore be added at the same position in both.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityItemMode implements Parcelable {

	private int itID;// 店件id

	private int aID;// 活动id

	private int stCode;

	private String title;

	private String content;

	private List<String> urls;

	private String desc;// 店件描述

	private String quota;// 店件配额

	private int flag;// 店件标识

	private int score;// 店件分值

	private List<String> detlDescs;

	private List<String> detlUrls;

	private String gainDesc;

	private int itType;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ints, strings and lists share one byte stream with no field tags. Reordering or removing
		// a write here shifts every later read in the constructor.
		dest.writeInt(getItID());
		dest.writeInt(getaID());
		dest.writeInt(getStCode());
		dest.writeString(getTitle());
		dest.writeString(getContent());
		// A null list is written as a marker and comes back as null, so an unset urls list stays
		// null after the round trip.
		dest.writeList(getUrls());
		dest.writeString(getDesc());
		dest.writeString(getQuota());
		dest.writeInt(getFlag());
		dest.writeInt(getScore());
		dest.writeList(getDetlDescs());
		dest.writeList(getDetlUrls());
		dest.writeString(getGainDesc());
		dest.writeInt(getItType());
	}

	public static final Creator<ActivityItemMode> CREATOR = new Creator<ActivityItemMode>() {
		public final ActivityItemMode createFromParcel(Parcel source) {
			return new ActivityItemMode(source);
		}

		public final ActivityItemMode[] newArray(int size) {
			return new ActivityItemMode[size];
		}
	};

	public ActivityItemMode() {
		super();
	}

	/**
	 * Rebuilds the item from a Parcel produced by writeToParcel. Reading out of order would put
	 * values into the wrong fields.
	 */
	public ActivityItemMode(Parcel in) {
		setItID(in.readInt());
		setaID(in.readInt());
		setStCode(in.readInt());
		setTitle(in.readString());
		setContent(in.readString());
		// The loader passed here is only consulted for Parcelable or Serializable elements. Plain
		// String elements are read without it, so the string lists restore as written.
		setUrls(in.readArrayList(List.class.getClassLoader()));
		setDesc(in.readString());
		setQuota(in.readString());
		setFlag(in.readInt());
		setScore(in.readInt());
		setDetlDescs(in.readArrayList(List.class.getClassLoader()));
		setDetlUrls(in.readArrayList(List.class.getClassLoader()));
		setGainDesc(in.readString());
		setItType(in.readInt());
	}

	public int getItID() {
		return itID;
	}

	public void setItID(int itID) {
		this.itID = itID;
	}

	public int getaID() {
		return aID;
	}

	public void setaID(int aID) {
		this.aID = aID;
	}

	public int getStCode() {
		return stCode;
	}

	public void setStCode(int stCode) {
		this.stCode = stCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public List<String> getDetlDescs() {
		return detlDescs;
	}

	public void setDetlDescs(List<String> detlDescs) {
		this.detlDescs = detlDescs;
	}

	public List<String> getDetlUrls() {
		return detlUrls;
	}

	public void setDetlUrls(List<String> detlUrls) {
		this.detlUrls = detlUrls;
	}

	public String getGainDesc() {
		return gainDesc;
	}

	public void setGainDesc(String gainDesc) {
		this.gainDesc = gainDesc;
	}

	public int getItType() {
		return itType;
	}

	public void setItType(int itType) {
		this.itType = itType;
	}

}
