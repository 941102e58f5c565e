/*
 * Player record with an id, name, user id, a list of play records, role, authStatus, a nested
 * club, distance and sex, parceled and mapped to JSON fields c1 to c9. EgmInitMode and EgmOpMode
 * nest it, and it nests EgmNetClub and EgmPlayInfo, so one player parcel can carry a club with its
 * coupon and each play record with its EgmMode. Both parcel methods follow the same nine-field
 * order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**球员信息
 * 
 */
public class EgmPlayer implements Parcelable {
	private int id;//ID
	private String name;//球员名称
	private int uid;//球员的用户ID
	private List<EgmPlayInfo> playInfos;//球员打球的记录列表
	private int role;//用户角色
	private int authStatus;//认证状态
	private EgmNetClub club;//球会信息
	private int dist;//距离
	private int sex;//性别
	
	public EgmPlayer(){}

	public static final Parcelable.Creator<EgmPlayer> CREATOR = new Creator<EgmPlayer>() {
		@Override
		public EgmPlayer[] newArray(int size) {
			return new EgmPlayer[size];
		}
		
		@Override
		public EgmPlayer createFromParcel(Parcel in) {
			return new EgmPlayer(in);
		}
	};

	public EgmPlayer(Parcel in){
		setId(in.readInt());
		setName(in.readString());
		setUid(in.readInt());
		// readArrayList with the EgmPlayInfo class loader rebuilds each record through its
		// CREATOR; a null list written by writeList comes back as null, not empty.
		setPlayInfos(in.readArrayList(EgmPlayInfo.class.getClassLoader()));
		setRole(in.readInt());
		setAuthStatus(in.readInt());
		// The club comes after role and authStatus and before dist; moving it on one side only
		// would shift dist and sex.
		setClub((EgmNetClub) in.readParcelable(EgmNetClub.class.getClassLoader()));
		setDist(in.readInt());
		setSex(in.readInt());
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getId());
		dest.writeString(getName());
		dest.writeInt(getUid());
		dest.writeList(getPlayInfos());
		dest.writeInt(getRole());
		dest.writeInt(getAuthStatus());
		dest.writeParcelable(getClub(), flags);
		dest.writeInt(getDist());
		dest.writeInt(getSex());
	}

	@JsonProperty(value="c1")
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@JsonProperty(value="c2")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty(value="c3")
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this player.
	 */
	@JsonProperty(value="c4")
	public List<EgmPlayInfo> getPlayInfos() {
		return playInfos;
	}

	public void setPlayInfos(List<EgmPlayInfo> playInfos) {
		this.playInfos = playInfos;
	}

	@JsonProperty(value="c5")
	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	@JsonProperty(value="c6")
	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	@JsonProperty(value="c7")
	public EgmNetClub getClub() {
		return club;
	}

	public void setClub(EgmNetClub club) {
		this.club = club;
	}

	@JsonProperty(value="c8")
	public int getDist() {
		return dist;
	}

	public void setDist(int dist) {
		this.dist = dist;
	}

	@JsonProperty(value="c9")
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
