/*
 * Holds one shop's profile and carries it two ways: through an Android Parcel between components,
 * and through Jackson JSON under the short keys "c1" to "cg". The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two methods must be changed together; a
 * field added to one but not the other shifts every later read. Reading goes through the setters
 * and writing through the getters, so any logic later put in those accessors runs on both sides.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ShopInfo implements Parcelable {
	private int shopID;
	private String shopName;
	private String shopDesc;
	private ShopCatg shopCatg;
	private String shopPhnum;
	private List<String> shopLOGO;
	private List<String> shopLicense;
	private List<String> uIDCard;
	private List<String> shopDeco;
	private String shopAddr;
	private String slogan;
	private long time;
	/**
	 * 0->未审核<br/>
	 * 1->已审核<br/>
	 * 2->审核失败
	 */
	private int shopVerify;
	private int cltID;
	private boolean hasClt;
	private float score;
	
	/**
	 * Lets Android rebuild a ShopInfo from a Parcel through the Parcel constructor; newArray only
	 * allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
		@Override
		public ShopInfo createFromParcel(Parcel source) {
			return new ShopInfo(source);
		}

		@Override
		public ShopInfo[] newArray(int size) {
			return new ShopInfo[size];
		}
	};

	public ShopInfo() {
		
	}

	public ShopInfo(Parcel src) {
		setShopID(src.readInt());
		setShopName(src.readString());
		setShopDesc(src.readString());
		// The category is read as a nested Parcelable, using ShopCatg's class loader so its own
		// CREATOR can be found; it comes back null if null was written.
		setShopCatg((ShopCatg) src.readParcelable(ShopCatg.class.getClassLoader()));
		setShopPhnum(src.readString());
		// Each list is read back as the ArrayList that writeList stored, and a list written as
		// null comes back as null; the four lists must keep the same order as in writeToParcel.
		setShopLOGO(src.readArrayList(List.class.getClassLoader()));
		setShopLicense(src.readArrayList(List.class.getClassLoader()));
		setuIDCard(src.readArrayList(List.class.getClassLoader()));
		setShopDeco(src.readArrayList(List.class.getClassLoader()));
		setShopAddr(src.readString());
		setSlogan(src.readString());
		setTime(src.readLong());
		setShopVerify(src.readInt());
		setCltID(src.readInt());
		// The flag travels as a one-element boolean array, so the buffer must have length 1;
		// Parcel throws when the stored length differs from the length of the array passed in.
		boolean[] bs = new boolean[1];
		src.readBooleanArray(bs);
		setHasClt(bs[0]);
		setScore(src.readFloat());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getShopID());
		dest.writeString(getShopName());
		dest.writeString(getShopDesc());
		dest.writeParcelable(getShopCatg(), flags);
		dest.writeString(getShopPhnum());
		dest.writeList(getShopLOGO());
		dest.writeList(getShopLicense());
		dest.writeList(getuIDCard());
		dest.writeList(getShopDeco());
		dest.writeString(getShopAddr());
		dest.writeString(getSlogan());
		dest.writeLong(getTime());
		dest.writeInt(getShopVerify());
		dest.writeInt(getCltID());
		dest.writeBooleanArray(new boolean[]{isHasClt()});
		dest.writeFloat(getScore());
	}
	
	/**
	 * Jackson pairs this getter with setShopID by property name, so "c1" is the key both written
	 * and read; the other accessors follow the same scheme from "c2" to "cg".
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
	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	@JsonProperty("c4")
	public ShopCatg getShopCatg() {
		return shopCatg;
	}

	public void setShopCatg(ShopCatg shopCatg) {
		this.shopCatg = shopCatg;
	}

	@JsonProperty("c5")
	public String getShopPhnum() {
		return shopPhnum;
	}

	public void setShopPhnum(String shopPhnum) {
		this.shopPhnum = shopPhnum;
	}

	@JsonProperty("c6")
	public List<String> getShopLOGO() {
		return shopLOGO;
	}

	public void setShopLOGO(List<String> shopLOGO) {
		this.shopLOGO = shopLOGO;
	}

	@JsonProperty("c7")
	public List<String> getShopLicense() {
		return shopLicense;
	}

	public void setShopLicense(List<String> shopLicense) {
		this.shopLicense = shopLicense;
	}

	@JsonProperty("c8")
	public List<String> getuIDCard() {
		return uIDCard;
	}

	public void setuIDCard(List<String> uIDCard) {
		this.uIDCard = uIDCard;
	}

	@JsonProperty("c9")
	public List<String> getShopDeco() {
		return shopDeco;
	}

	public void setShopDeco(List<String> shopDeco) {
		this.shopDeco = shopDeco;
	}

	@JsonProperty("ca")
	public String getShopAddr() {
		return shopAddr;
	}

	public void setShopAddr(String shopAddr) {
		this.shopAddr = shopAddr;
	}

	@JsonProperty("cb")
	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	@JsonProperty("cc")
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@JsonProperty("cd")
	public int getShopVerify() {
		return shopVerify;
	}

	public void setShopVerify(int shopVerify) {
		this.shopVerify = shopVerify;
	}

	@JsonProperty("ce")
	public int getCltID() {
		return cltID;
	}

	public void setCltID(int cltID) {
		this.cltID = cltID;
	}

	@JsonProperty("cf")
	public boolean isHasClt() {
		return hasClt;
	}

	public void setHasClt(boolean hasClt) {
		this.hasClt = hasClt;
	}

	@JsonProperty("cg")
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
