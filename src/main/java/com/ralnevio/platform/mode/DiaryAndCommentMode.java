/*
 * Groups one DiaryMode with its list of DiaryCommentMode records and an int dbID for passing
 * through a Parcel. The diary is written as a nested Parcelable, the comments with writeList, then
 * the int. The Parcel constructor reads them back in that same order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiaryAndCommentMode implements Parcelable {

	/**
	 * May be null. writeParcelable and readParcelable carry a null through the parcel unchanged.
	 */
	private DiaryMode diary;

	private List<DiaryCommentMode> diaryCommentModes;// 可为null

	private int dbID; // 区服标识

	public static final Parcelable.Creator<DiaryAndCommentMode> CREATOR = new Creator<DiaryAndCommentMode>() {

		public DiaryAndCommentMode createFromParcel(Parcel source) {
			return new DiaryAndCommentMode(source);
		}

		public DiaryAndCommentMode[] newArray(int size) {
			return new DiaryAndCommentMode[size];
		}
	};

	public DiaryAndCommentMode() {

	}

	/**
	 * Each nested value is rebuilt with its own class's loader. The read order has to mirror
	 * writeToParcel, or dbID picks up bytes from the comment list.
	 */
	public DiaryAndCommentMode(Parcel in) {
		setDiary((DiaryMode) in.readParcelable(DiaryMode.class
				.getClassLoader()));
		setDiaryCommentModes(in.readArrayList(DiaryCommentMode.class
				.getClassLoader()));
		setDbID(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The caller's flags go on to the nested DiaryMode. The comment list and dbID are written
	 * after it, in the order the constructor expects.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(getDiary(), flags);
		dest.writeList(getDiaryCommentModes());
		dest.writeInt(getDbID());
	}

	public void setDiary(DiaryMode diary) {
		this.diary = diary;
	}

	public DiaryMode getDiary() {
		return diary;
	}

	public void setDiaryCommentModes(List<DiaryCommentMode> diaryCommentModes) {
		this.diaryCommentModes = diaryCommentModes;
	}

	public List<DiaryCommentMode> getDiaryCommentModes() {
		return diaryCommentModes;
	}

	public int getDbID() {
		return dbID;
	}

	public void setDbID(int dbID) {
		this.dbID = dbID;
	}
}
