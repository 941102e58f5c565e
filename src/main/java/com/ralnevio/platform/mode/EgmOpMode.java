/*
 * Result of an operation: a data flag, an optional player and club, an error code and reason, a
 * list of play records and an optional coupon, parceled and mapped to JSON fields c1 to c7. The
 * Parcel constructor reads the seven fields in the exact order writeToParcel writes them,
 * rebuilding nested Parcelables and list elements with their own class loaders. Nested objects
 * bring their own parcels along, so one instance can carry a player with a club and coupon inside
 * it.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**各种操作返回的数据结构
 * 
 */
public class EgmOpMode implements Parcelable {
	private int dFlag;//返回的数据标识
	private EgmPlayer player;//球员信息
	private EgmNetClub club;//球会信息
	private int eCode;//指令操作返回的错误码
	private String eReason;//错误信息
	private List<EgmPlayInfo> playInfos;//球员参与的单次比赛的列表
	private EgmCoupon coupon;//优惠券
	
	public EgmOpMode(){}

	public static final Parcelable.Creator<EgmOpMode> CREATOR = new Creator<EgmOpMode>() {
		@Override
		public EgmOpMode[] newArray(int size) {
			return new EgmOpMode[size];
		}
		
		@Override
		public EgmOpMode createFromParcel(Parcel in) {
			return new EgmOpMode(in);
		}
	};

	public EgmOpMode(Parcel in){
		setdFlag(in.readInt());
		setPlayer((EgmPlayer) in.readParcelable(EgmPlayer.class.getClassLoader()));
		setClub((EgmNetClub) in.readParcelable(EgmNetClub.class.getClassLoader()));
		// eCode and eReason sit between club and playInfos; their position must be the same on
		// both sides.
		seteCode(in.readInt());
		seteReason(in.readString());
		// writeList records each EgmPlayInfo with its class name, so the EgmPlayInfo class loader
		// is needed to rebuild them; an empty list returns empty and a null list returns null.
		setPlayInfos(in.readArrayList(EgmPlayInfo.class.getClassLoader()));
		setCoupon((EgmCoupon) in.readParcelable(EgmCoupon.class.getClassLoader()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getdFlag());
		dest.writeParcelable(getPlayer(), flags);
		dest.writeParcelable(getClub(), flags);
		dest.writeInt(geteCode());
		dest.writeString(geteReason());
		dest.writeList(getPlayInfos());
		dest.writeParcelable(getCoupon(), flags);
	}

	@JsonProperty(value="c1")
	public int getdFlag() {
		return dFlag;
	}

	public void setdFlag(int dFlag) {
		this.dFlag = dFlag;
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

	/**
	 * The lowercase e after get and set follows the field name; JSON sees these under c4 and c5
	 * through the annotations.
	 */
	@JsonProperty(value="c4")
	public int geteCode() {
		return eCode;
	}

	public void seteCode(int eCode) {
		this.eCode = eCode;
	}

	@JsonProperty(value="c5")
	public String geteReason() {
		return eReason;
	}

	public void seteReason(String eReason) {
		this.eReason = eReason;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this record.
	 */
	@JsonProperty(value="c6")
	public List<EgmPlayInfo> getPlayInfos() {
		return playInfos;
	}

	public void setPlayInfos(List<EgmPlayInfo> playInfos) {
		this.playInfos = playInfos;
	}

	@JsonProperty(value="c7")
	public EgmCoupon getCoupon() {
		return coupon;
	}

	public void setCoupon(EgmCoupon coupon) {
		this.coupon = coupon;
	}

}
