/*
 * Carries one item record between Android components as a Parcelable and names its JSON properties
 * for Jackson. writeToParcel and the Parcel constructor move the same twelve fields in one fixed
 * order. The getters map those fields to the short JSON keys c1 to c9 and then ca, cb and cc. Two
 * extra fields stay in memory only and go into neither the parcel nor JSON. needFullFetch and
 * markFullFetchStarted share lastFullFetchStarted so that a full fetch is wanted at most once a
 * minute, or at once while newestCmts is still null.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CmdtInfo implements Parcelable {

	private int cmdtID;

	private int shopID;

	private String name;

	private String desc;

	private List<String> pic;

	private float price;

	private float score;

	private int cmtNum;

	private long time;

	private List<CmdtCmtInfo> newestCmts;

	private float dstPrice;

	private int orderNum;

	@JsonIgnore
	transient ColorScheme colorScheme;

	/**
	 * Milliseconds from System.currentTimeMillis, set only by markFullFetchStarted. It starts at
	 * 0, so needFullFetch returns true until a fetch has been marked. It is not parcelled either.
	 */
	@JsonIgnore
	transient long lastFullFetchStarted;

	public static final Parcelable.Creator<CmdtInfo> CREATOR = new Creator<CmdtInfo>() {

		public CmdtInfo createFromParcel(Parcel source) {
			return new CmdtInfo(source);
		}

		public CmdtInfo[] newArray(int size) {
			return new CmdtInfo[size];
		}
	};

	public CmdtInfo() {

	}

	/**
	 * Must read exactly the sequence writeToParcel writes. Moving or dropping one read shifts
	 * every later field onto the wrong bytes.
	 */
	public CmdtInfo(Parcel in) {
		setCmdtID(in.readInt());
		setShopID(in.readInt());
		setName(in.readString());
		setDesc(in.readString());
		// The picture strings come back as an ArrayList, because writeToParcel stores them with
		// writeList.
		setPic(in.readArrayList(List.class.getClassLoader()));
		setPrice(in.readFloat());
		setScore(in.readFloat());
		setCmtNum(in.readInt());
		setTime(in.readLong());
		// The list elements are rebuilt with CmdtCmtInfo's class loader, so they must be values
		// that writeList can store and this loader can resolve.
		setNewestCmts(in
				.readArrayList(CmdtCmtInfo.class.getClassLoader()));
		setDstPrice(in.readFloat());
		setOrderNum(in.readInt());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the contract with the Parcel constructor, and both must change together. The
	 * ColorScheme and fetch timestamp are left out on purpose.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getCmdtID());
		dest.writeInt(getShopID());
		dest.writeString(getName());
		dest.writeString(getDesc());
		dest.writeList(getPic());
		dest.writeFloat(getPrice());
		dest.writeFloat(getScore());
		dest.writeInt(getCmtNum());
		dest.writeLong(getTime());
		dest.writeList(getNewestCmts());
		dest.writeFloat(getDstPrice());
		dest.writeInt(getOrderNum());
	}

	/**
	 * The JSON key is fixed by the annotation, so renaming the getter does not change the wire
	 * format.
	 */
	@JsonProperty("c1")
	public int getCmdtID() {
		return cmdtID;
	}

	public void setCmdtID(int cmdtID) {
		this.cmdtID = cmdtID;
	}

	@JsonProperty("c2")
	public int getShopID() {
		return shopID;
	}

	public void setShopID(int shopID) {
		this.shopID = shopID;
	}

	@JsonProperty("c3")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("c4")
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@JsonProperty("c5")
	public List<String> getPic() {
		return pic;
	}

	public void setPic(List<String> pic) {
		this.pic = pic;
	}

	@JsonProperty("c6")
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	@JsonProperty("c7")
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	@JsonProperty("c8")
	public int getCmtNum() {
		return cmtNum;
	}

	public void setCmtNum(int cmtNum) {
		this.cmtNum = cmtNum;
	}

	@JsonProperty("c9")
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@JsonProperty("ca")
	public List<CmdtCmtInfo> getNewestCmts() {
		return newestCmts;
	}

	public void setNewestCmts(List<CmdtCmtInfo> newestCmts) {
		this.newestCmts = newestCmts;
	}

	@JsonProperty("cb")
	public float getDstPrice() {
		return dstPrice;
	}

	public void setDstPrice(float dstPrice) {
		this.dstPrice = dstPrice;
	}

	@JsonProperty("cc")
	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	/**
	 * True when no comments are loaded or at least 60000 ms have passed since the last mark.
	 * Example: marked at 100000 with comments set, a call at 159999 gives 160000 <= 159999, which
	 * is false; a call at 160000 returns true.
	 */
	public boolean needFullFetch() {
		if (newestCmts == null
				|| lastFullFetchStarted + 60 * 1000 <= System
						.currentTimeMillis()) {
			return true;
		}

		return false;
	}

	/**
	 * Call when a full fetch begins. needFullFetch then returns false for the next minute, but
	 * only if newestCmts is non-null.
	 */
	public void markFullFetchStarted() {
		lastFullFetchStarted = System.currentTimeMillis();
	}
}
