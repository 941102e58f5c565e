/*
 * Carries one application record: requester id and name, circle id, names, a description and a
 * screenshot list. It takes two forms: an Android Parcel for passing between components, and JSON
 * whose keys the getter annotations shorten to c1 through c7.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ApyForCrtTmCnlMode implements Parcelable {

	private int opCID;// 申请人id

	private int tmID;// 圈子id

	private String tcName;// 圈子名称

	private String tcDesc;// 圈子描述

	private String opName;// 申请人名称

	private List<String> tcPics;// 截图

	private String tmName;// 圈子名

	public ApyForCrtTmCnlMode() {
		super();
	}

	/**
	 * Reads the seven fields in the exact order writeToParcel writes them. tcPics comes before
	 * tmName in both, so any new field must keep that alignment.
	 */
	public ApyForCrtTmCnlMode(Parcel in) {
		setOpCID(in.readInt());
		setTmID(in.readInt());
		setTcName(in.readString());
		setTcDesc(in.readString());
		setOpName(in.readString());
		setTcPics(in.readArrayList(List.class.getClassLoader()));
		setTmName(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getOpCID());
		dest.writeInt(getTmID());
		dest.writeString(getTcName());
		dest.writeString(getTcDesc());
		dest.writeString(getOpName());
		// A null screenshot list is written as a marker and comes back as null.
		dest.writeList(getTcPics());
		dest.writeString(getTmName());
	}

	public static final Creator<ApyForCrtTmCnlMode> CREATOR = new Creator<ApyForCrtTmCnlMode>() {
		public final ApyForCrtTmCnlMode createFromParcel(Parcel source) {
			return new ApyForCrtTmCnlMode(source);
		}

		public final ApyForCrtTmCnlMode[] newArray(int size) {
			return new ApyForCrtTmCnlMode[size];
		}
	};

	/**
	 * Annotating the getter renames the whole property for Jackson, so the matching setter also
	 * reads the key c1. Keys c2 to c7 below follow the same scheme.
	 */
	@JsonProperty("c1")
	public int getOpCID() {
		return opCID;
	}

	public void setOpCID(int opCID) {
		this.opCID = opCID;
	}

	@JsonProperty("c2")
	public int getTmID() {
		return tmID;
	}

	public void setTmID(int tmID) {
		this.tmID = tmID;
	}

	@JsonProperty("c3")
	public String getTcName() {
		return tcName;
	}

	public void setTcName(String tcName) {
		this.tcName = tcName;
	}

	@JsonProperty("c4")
	public String getTcDesc() {
		return tcDesc;
	}

	public void setTcDesc(String tcDesc) {
		this.tcDesc = tcDesc;
	}

	@JsonProperty("c5")
	public String getOpName() {
		return opName;
	}

	public void setOpName(String opName) {
		this.opName = opName;
	}

	@JsonProperty("c6")
	public List<String> getTcPics() {
		return tcPics;
	}

	public void setTcPics(List<String> tcPics) {
		this.tcPics = tcPics;
	}

	@JsonProperty("c7")
	public String getTmName() {
		return tmName;
	}

	public void setTmName(String tmName) {
		this.tmName = tmName;
	}

}
