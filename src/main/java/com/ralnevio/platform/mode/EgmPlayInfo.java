/*
 * One play record holding a nested EgmMode, a gid string, an integer score and three strings addr,
 * area and grade, parceled and mapped to JSON fields c1 to c6. Lists of it travel inside EgmPlayer
 * and EgmOpMode, where writeList and readArrayList rebuild each element through its CREATOR. The
 * nested EgmMode is written first, so its four fields precede gid in the parcel.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**球员的单次打球数据
 * 
 */
public class EgmPlayInfo implements Parcelable {
	private EgmMode egmMode;
	private String gid;//游戏id
	private int score;//单次游戏分数
	private String addr;//地址
	private String area;//所属区域
	private String grade;//等级
	
	public EgmPlayInfo(){}

	public static final Parcelable.Creator<EgmPlayInfo> CREATOR = new Creator<EgmPlayInfo>() {
		@Override
		public EgmPlayInfo[] newArray(int size) {
			return new EgmPlayInfo[size];
		}
		
		@Override
		public EgmPlayInfo createFromParcel(Parcel in) {
			return new EgmPlayInfo(in);
		}
	};

	public EgmPlayInfo(Parcel in){
		// readParcelable returns null when null was written, so egmMode may be null after a round
		// trip.
		setEgmMode((EgmMode) in.readParcelable(EgmMode.class.getClassLoader()));
		setGid(in.readString());
		setScore(in.readInt());
		setAddr(in.readString());
		setArea(in.readString());
		setGrade(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(getEgmMode(), flags);
		dest.writeString(getGid());
		dest.writeInt(getScore());
		dest.writeString(getAddr());
		dest.writeString(getArea());
		dest.writeString(getGrade());
	}

	/**
	 * Serialized as a nested JSON object under c1 using EgmMode's own c1 to c4 names.
	 */
	@JsonProperty(value="c1")
	public EgmMode getEgmMode() {
		return egmMode;
	}

	public void setEgmMode(EgmMode egmMode) {
		this.egmMode = egmMode;
	}

	@JsonProperty(value="c2")
	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	/**
	 * score here is an int, while EgmNetClub keeps its score as a float.
	 */
	@JsonProperty(value="c3")
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	@JsonProperty(value="c4")
	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	@JsonProperty(value="c5")
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@JsonProperty(value="c6")
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

}
