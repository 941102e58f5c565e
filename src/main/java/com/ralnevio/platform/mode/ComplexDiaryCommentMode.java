/*
 * Pairs a list of DiaryCommentMode records with an int error code for passing through a Parcel.
 * The list is written with writeList and the code follows it. The Parcel constructor reads them
 * back in that order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ComplexDiaryCommentMode implements Parcelable {

	private List<DiaryCommentMode> diaryCommentModes;

	private int errorCode;

	public static final Parcelable.Creator<ComplexDiaryCommentMode> CREATOR = new Creator<ComplexDiaryCommentMode>() {

		public ComplexDiaryCommentMode createFromParcel(Parcel source) {
			return new ComplexDiaryCommentMode(source);
		}

		public ComplexDiaryCommentMode[] newArray(int size) {
			return new ComplexDiaryCommentMode[size];
		}
	};

	public ComplexDiaryCommentMode() {

	}

	/**
	 * The list comes back as an ArrayList whose elements are rebuilt with DiaryCommentMode's class
	 * loader. It is null if a null list was written.
	 */
	public ComplexDiaryCommentMode(Parcel in) {
		setDiaryCommentModes(in.readArrayList(DiaryCommentMode.class
				.getClassLoader()));
		setErrorCode(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor: the list first, then the error code.
		dest.writeList(getDiaryCommentModes());
		dest.writeInt(getErrorCode());
	}

	public List<DiaryCommentMode> getDiaryCommentModes() {
		return diaryCommentModes;
	}

	public void setDiaryCommentModes(List<DiaryCommentMode> diaryCommentModes) {
		this.diaryCommentModes = diaryCommentModes;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
