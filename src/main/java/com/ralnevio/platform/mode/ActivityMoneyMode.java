/*
 * Holds an activity id with two bonus totals, already obtained and not yet obtained, all as ints,
 * and moves them through an Android Parcel. ActvPsnHmPgMode embeds it.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityMoneyMode implements Parcelable {

	private int aID;// 活动id

	private int hasGet;// 已获得奖金

	private int notGet;// 未获得奖金

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three ints are written as id, obtained, then not obtained. The Parcel constructor
		// must read them in that same order, since nothing tags which int is which.
		dest.writeInt(getaID());
		dest.writeInt(getHasGet());
		dest.writeInt(getNotGet());
	}

	public static final Creator<ActivityMoneyMode> CREATOR = new Creator<ActivityMoneyMode>() {
		public final ActivityMoneyMode createFromParcel(Parcel source) {
			return new ActivityMoneyMode(source);
		}

		public final ActivityMoneyMode[] newArray(int size) {
			return new ActivityMoneyMode[size];
		}
	};

	public ActivityMoneyMode() {
		super();
	}

	public ActivityMoneyMode(Parcel in) {
		setaID(in.readInt());
		setHasGet(in.readInt());
		setNotGet(in.readInt());
	}

	public int getaID() {
		return aID;
	}

	public void setaID(int aID) {
		this.aID = aID;
	}

	public int getHasGet() {
		return hasGet;
	}

	public void setHasGet(int hasGet) {
		this.hasGet = hasGet;
	}

	public int getNotGet() {
		return notGet;
	}

	public void setNotGet(int notGet) {
		this.notGet = notGet;
	}

}
