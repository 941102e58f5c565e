/*
 * Coupon record passed between Android components as a Parcelable and mapped to JSON through
 * Jackson annotations on its getters. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, id, title, desc, clubID, because a Parcel holds values by position,
 * not by name. EgmNetClub and EgmOpMode nest it in their own parcels.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**优惠券信息
 * 
 */
public class EgmCoupon implements Parcelable {
	private int id;
	private String title;
	private String desc;
	private int clubID;
	
	public EgmCoupon(){}

	/**
	 * Android looks up this static CREATOR when unparceling; createFromParcel delegates to the
	 * Parcel constructor below.
	 */
	public static final Parcelable.Creator<EgmCoupon> CREATOR = new Creator<EgmCoupon>() {
		@Override
		public EgmCoupon[] newArray(int size) {
			return new EgmCoupon[size];
		}
		
		@Override
		public EgmCoupon createFromParcel(Parcel in) {
			return new EgmCoupon(in);
		}
	};

	public EgmCoupon(Parcel in){
		setId(in.readInt());
		setTitle(in.readString());
		setDesc(in.readString());
		setClubID(in.readInt());
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getId());
		dest.writeString(getTitle());
		dest.writeString(getDesc());
		dest.writeInt(getClubID());
	}

	/**
	 * The JsonProperty values c1 to c4, not the getter names, are the JSON field names. Renaming one
	 * changes which field it maps to.
	 */
	@JsonProperty(value="c1")
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@JsonProperty(value="c2")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty(value="c3")
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@JsonProperty(value="c4")
	public int getClubID() {
		return clubID;
	}

	public void setClubID(int clubID) {
		this.clubID = clubID;
	}

}
