/*
 * Pairs one DiaryAndCommentMode with an int error code and moves both through a Parcel. The nested
 * object is written first as a Parcelable and the error code after it. The Parcel constructor
 * reads them back in that same order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplexDiaryAndCommentMode implements Parcelable {

	/**
	 * Stays null until it is set. writeParcelable accepts null, and readParcelable then returns
	 * null, so a holder that carries only an error code still parcels.
	 */
	private DiaryAndCommentMode diaryAndCommentMode = null;

	private int errorCode;

	public static final Parcelable.Creator<ComplexDiaryAndCommentMode> CREATOR = new Creator<ComplexDiaryAndCommentMode>() {

		public ComplexDiaryAndCommentMode createFromParcel(Parcel source) {
			return new ComplexDiaryAndCommentMode(source);
		}

		public ComplexDiaryAndCommentMode[] newArray(int size) {
			return new ComplexDiaryAndCommentMode[size];
		}
	};

	public ComplexDiaryAndCommentMode() {

	}

	/**
	 * The nested object must be read first with DiaryAndCommentMode's class loader. Reading the
	 * int first would take bytes that belong to the nested object.
	 */
	public ComplexDiaryAndCommentMode(Parcel in) {
		setDiaryAndCommentMode((DiaryAndCommentMode) in
				.readParcelable(DiaryAndCommentMode.class.getClassLoader()));
		setErrorCode(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The caller's flags are passed on to the nested object's own writeToParcel.
		dest.writeParcelable(getDiaryAndCommentMode(), flags);
		dest.writeInt(getErrorCode());
	}

	public DiaryAndCommentMode getDiaryAndCommentMode() {
		return this.diaryAndCommentMode;
	}

	public void setDiaryAndCommentMode(DiaryAndCommentMode diaryAndCommentMode) {
		this.diaryAndCommentMode = diaryAndCommentMode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
