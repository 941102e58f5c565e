/*
 * Describes the score standing of either an activity or an item as its id, name, total score,
 * ranking and score-type flag, and transfers it through an Android Parcel. ActvPsnHmPgMode uses it
 * this way for its score entry.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityOrItemScoreMode implements Parcelable {

	private int partCID;// 活动或店件id

	private String partName;// 活动或店件名字

	private int score;// 活动或店件总分值

	private int ranking;// 活动或店件排名

	private int flag;// 积分类型

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order is id, name, score, ranking, flag, and the constructor reads the same
		// sequence. Swapping two int writes would silently swap their values rather than fail.
		dest.writeInt(getPartCID());
		dest.writeString(getPartName());
		dest.writeInt(getScore());
		dest.writeInt(getRanking());
		dest.writeInt(getFlag());
	}

	public static final Creator<ActivityOrItemScoreMode> CREATOR = new Creator<ActivityOrItemScoreMode>() {
		public final ActivityOrItemScoreMode createFromParcel(Parcel source) {
			return new ActivityOrItemScoreMode(source);
		}

		public final ActivityOrItemScoreMode[] newArray(int size) {
			return new ActivityOrItemScoreMode[size];
		}
	};

	public ActivityOrItemScoreMode() {
		super();
	}

	public ActivityOrItemScoreMode(Parcel in) {
		setPartCID(in.readInt());
		// A name written as null reads back as null, so callers cannot assume it is set.
		setPartName(in.readString());
		setScore(in.readInt());
		setRanking(in.readInt());
		setFlag(in.readInt());
	}

	public int getPartCID() {
		return partCID;
	}

	public void setPartCID(int partCID) {
		this.partCID = partCID;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
