/*
 * Initialization result holding a role number, a player and a club, parceled and mapped to JSON
 * fields c1 to c3. The player and club are written with writeParcelable and read back with
 * readParcelable using their own class loaders, so each carries its full nested parcel form; a
 * null player or club is written as null and comes back as null.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**初始化返回的数据结构
 * 
 */
public class EgmInitMode implements Parcelable {
	private int role;//用户角色
	private EgmPlayer player;//球员对象
	private EgmNetClub club;//球会对象
	
	public EgmInitMode(){}

	public static final Parcelable.Creator<EgmInitMode> CREATOR = new Creator<EgmInitMode>() {
		@Override
		public EgmInitMode[] newArray(int size) {
			return new EgmInitMode[size];
		}
		
		@Override
		public EgmInitMode createFromParcel(Parcel in) {
			return new EgmInitMode(in);
		}
	};

	/**
	 * Order must mirror writeToParcel exactly: role, then player, then club.
	 */
	public EgmInitMode(Parcel in){
		setRole(in.readInt());
		setPlayer((EgmPlayer)in.readParcelable(EgmPlayer.class.getClassLoader()));
		setClub((EgmNetClub) in.readParcelable(EgmNetClub.class.getClassLoader()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getRole());
		dest.writeParcelable(getPlayer(), flags);
		dest.writeParcelable(getClub(), flags);
	}

	@JsonProperty(value="c1")
	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	@JsonProperty(value="c2")
	public EgmPlayer getPlayer() {
		return player;
	}

	public void setPlayer(EgmPlayer player) {
		this.player = player;
	}

	@JsonProperty(value="c3")
	public EgmNetClub getClub() {
		return club;
	}

	public void setClub(EgmNetClub club) {
		this.club = club;
	}

}
