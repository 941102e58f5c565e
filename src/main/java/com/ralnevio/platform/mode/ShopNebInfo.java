/*
 * Describes a shop found nearby, extending BaseNeighbor so that the superclass's state goes first
 * in the Parcel and this class's fields follow it. Both Parcel constructors delegate to a
 * BaseNeighbor constructor, then read the same sixteen fields in the order writeToParcel writes
 * them after calling super.writeToParcel. The same fields are mapped to the short Jackson keys
 * "c1" to "cg" through the getters, and getId exposes the shop ID as the neighbor's identity.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ShopNebInfo extends BaseNeighbor implements Parcelable {
	/**
	 * Always rebuilds through the one-argument Parcel constructor, so the constructor taking
	 * getNbs is used only when called directly.
	 */
	public static final Parcelable.Creator<ShopNebInfo> CREATOR = new Parcelable.Creator<ShopNebInfo>() {
		@Override
		public ShopNebInfo[] newArray(int size) {
			return new ShopNebInfo[size];
		}
		
		@Override
		public ShopNebInfo createFromParcel(Parcel source) {
			return new ShopNebInfo(source);
		}
	};
	private int shopID;
	private String shopName;
	private List<String > shopLOGO;
	/**
	 * 工作坊wifi的mac
	 */
	private String uWfMac;
	/**
	 * 工作坊蓝牙的mac
	 */
	private String uBtMac;
	private String slogan;
	private int meetOrDist;
	private int nbsStatus;
	private String uLgName;
	private List<String> shopDeco;
	
	// 发现的时间
	@JsonIgnore
	private long discvTime;
	// wifi名称
	@JsonIgnore
	private String wfName;

	// 蓝牙名称
	@JsonIgnore
	private String btName;
	// 蓝牙信号强度
	@JsonIgnore
	private int btRssi;

	// 插入数据库的时间
	@JsonIgnore
	private long insertTime;
	
	private float score;
	
	public ShopNebInfo() {
		super();
	}
	
	public ShopNebInfo(Parcel src) {
		// The superclass must consume its part of the Parcel first, because writeToParcel writes
		// the BaseNeighbor data before any field of this class.
		super(src);
		setShopID(src.readInt());
		setShopName(src.readString());
		// Lists come back as the ArrayList that writeList stored, or null when null was written;
		// this sequence must mirror writeToParcel field for field.
		setShopLOGO(src.readArrayList(List.class.getClassLoader()));
		setuWfMac(src.readString());
		setuBtMac(src.readString());
		setSlogan(src.readString());
		setMeetOrDist(src.readInt());
		setNbsStatus(src.readInt());
		setuLgName(src.readString());
		setShopDeco(src.readArrayList(List.class.getClassLoader()));
		setDiscvTime(src.readLong());
		setWfName(src.readString());
		setBtName(src.readString());
		setBtRssi(src.readInt());
		setInsertTime(src.readLong());
		setScore(src.readFloat());
	}
	
	/**
	 * Same read sequence as the one-argument constructor; only the superclass call differs, with
	 * getNbs passed through. Both sequences must stay identical to writeToParcel, or every later
	 * field is read from the wrong position.
	 */
	public ShopNebInfo(Parcel src, boolean getNbs) {
		super(src,getNbs);
		setShopID(src.readInt());
		setShopName(src.readString());
		setShopLOGO(src.readArrayList(List.class.getClassLoader()));
		setuWfMac(src.readString());
		setuBtMac(src.readString());
		setSlogan(src.readString());
		setMeetOrDist(src.readInt());
		setNbsStatus(src.readInt());
		setuLgName(src.readString());
		setShopDeco(src.readArrayList(List.class.getClassLoader()));
		setDiscvTime(src.readLong());
		setWfName(src.readString());
		setBtName(src.readString());
		setBtRssi(src.readInt());
		setInsertTime(src.readLong());
		setScore(src.readFloat());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass data is written first so it lines up with the super(src) call in the
		// constructors; the rest follows the constructors' read order.
		super.writeToParcel(dest, flags);
		dest.writeInt(getShopID());
		dest.writeString(getShopName());
		dest.writeList(getShopLOGO());
		dest.writeString(getuWfMac());
		dest.writeString(getuBtMac());
		dest.writeString(getSlogan());
		dest.writeInt(getMeetOrDist());
		dest.writeInt(getNbsStatus());
		dest.writeString(getuLgName());
		dest.writeList(getShopDeco());
		dest.writeLong(getDiscvTime());
		dest.writeString(getWfName());
		dest.writeString(getBtName());
		dest.writeInt(getBtRssi());
		dest.writeLong(getInsertTime());
		dest.writeFloat(getScore());
	}

	/**
	 * Identifies this neighbor by its shop ID, so two instances for the same shop report the same
	 * id.
	 */
	@Override
	public int getId() {
		return getShopID();
	}

	/**
	 * Jackson groups the getter and setter by property name, so "c1" is used for both output and
	 * input; the other getters continue from "c2" to "cg".
	 */
	@JsonProperty("c1")
	public int getShopID() {
		return shopID;
	}

	public void setShopID(int shopID) {
		this.shopID = shopID;
	}

	@JsonProperty("c2")
	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	@JsonProperty("c3")
	public List<String> getShopLOGO() {
		return shopLOGO;
	}

	public void setShopLOGO(List<String> shopLOGO) {
		this.shopLOGO = shopLOGO;
	}

	@JsonProperty("c4")
	public String getuWfMac() {
		return uWfMac;
	}

	public void setuWfMac(String uWfMac) {
		this.uWfMac = uWfMac;
	}

	@JsonProperty("c5")
	public String getuBtMac() {
		return uBtMac;
	}

	public void setuBtMac(String uBtMac) {
		this.uBtMac = uBtMac;
	}

	@JsonProperty("c6")
	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	@JsonProperty("c7")
	public int getMeetOrDist() {
		return meetOrDist;
	}

	public void setMeetOrDist(int meetOrDist) {
		this.meetOrDist = meetOrDist;
	}

	@JsonProperty("c8")
	public int getNbsStatus() {
		return nbsStatus;
	}

	public void setNbsStatus(int nbsStatus) {
		this.nbsStatus = nbsStatus;
	}

	@JsonProperty("c9")
	public String getuLgName() {
		return uLgName;
	}

	public void setuLgName(String uLgName) {
		this.uLgName = uLgName;
	}

	@JsonProperty("ca")
	public List<String> getShopDeco() {
		return shopDeco;
	}

	public void setShopDeco(List<String> shopDeco) {
		this.shopDeco = shopDeco;
	}

	@JsonProperty("cb")
	public long getDiscvTime() {
		return discvTime;
	}

	public void setDiscvTime(long discvTime) {
		this.discvTime = discvTime;
	}

	@JsonProperty("cc")
	public String getWfName() {
		return wfName;
	}

	public void setWfName(String wfName) {
		this.wfName = wfName;
	}

	@JsonProperty("cd")
	public String getBtName() {
		return btName;
	}

	public void setBtName(String btName) {
		this.btName = btName;
	}

	@JsonProperty("ce")
	public int getBtRssi() {
		return btRssi;
	}

	public void setBtRssi(int btRssi) {
		this.btRssi = btRssi;
	}

	@JsonProperty("cf")
	public long getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(long insertTime) {
		this.insertTime = insertTime;
	}

	@JsonProperty("cg")
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
