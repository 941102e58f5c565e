/*
 * Carries one operation request aimed at a diary entry or a comment: a flag and four target IDs.
 * It moves between Android components as a Parcelable, and to and from JSON through Jackson, where
 * the getter annotations give the short keys c1 to c5. The parcel order and the key numbers follow
 * the same field sequence.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DiaryOpMode implements Parcelable {
	// 操作标识
	private int opFlag;
	// 操作目标用户ID
	private int diaryCID;
	// 目标日志ID
	private int diaryID;
	// 目标评论ID
	private int cmtID;
	// 目标评论用户ID
	private int cmtCID;
	/**
	 * Android finds this field by name when it unparcels the type.
	 */
	public static final Parcelable.Creator<DiaryOpMode> CREATOR = new Creator<DiaryOpMode>() {
		@Override
		public DiaryOpMode createFromParcel(Parcel parcel) {
			return new DiaryOpMode(parcel);
		}

		@Override
		public DiaryOpMode[] newArray(int size) {
			return new DiaryOpMode[size];
		}
	};

	public DiaryOpMode() {
	}

	/**
	 * Reads five ints in the order writeToParcel wrote them; if the two orders ever differ, values
	 * land in the wrong fields without any error.
	 */
	public DiaryOpMode(Parcel parcel) {
		setOpFlag(parcel.readInt()); // 1
		setDiaryCID(parcel.readInt()); // 2
		setDiaryID(parcel.readInt()); // 3
		setCmtID(parcel.readInt());// 4
		setCmtCID(parcel.readInt());// 5
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(getOpFlag()); // 1
		parcel.writeInt(getDiaryCID()); // 2
		parcel.writeInt(getDiaryID()); // 3
		parcel.writeInt(getCmtID()); // 4
		parcel.writeInt(getCmtCID()); // 5
	}

	/**
	 * Renames the property for Jackson, so the JSON key is c1 rather than opFlag.
	 */
	@JsonProperty(value = "c1")
	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}

	@JsonProperty(value = "c2")
	public int getDiaryCID() {
		return diaryCID;
	}

	public void setDiaryCID(int diaryCID) {
		this.diaryCID = diaryCID;
	}

	@JsonProperty(value = "c3")
	public int getDiaryID() {
		return diaryID;
	}

	public void setDiaryID(int diaryID) {
		this.diaryID = diaryID;
	}

	@JsonProperty(value = "c4")
	public int getCmtID() {
		return cmtID;
	}

	public void setCmtID(int cmtID) {
		this.cmtID = cmtID;
	}

	@JsonProperty(value = "c5")
	public int getCmtCID() {
		return cmtCID;
	}

	public void setCmtCID(int cmtCID) {
		this.cmtCID = cmtCID;
	}

}
