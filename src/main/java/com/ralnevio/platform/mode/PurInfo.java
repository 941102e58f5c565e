/*
 * Holds one purchase record: a list of CmdtInfo items, a total and a discounted total as floats,
 * the buyer id and name, a long purchase time, the purchase id, the shop id and a QR code string.
 * It crosses component boundaries as a Parcelable and maps to JSON through Jackson keys c1 to c9.
 * Nothing here computes the totals from the list; callers set each value, and the class only
 * stores and transports them.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PurInfo implements Parcelable {
	// 清单
	private List<CmdtInfo> purCmdts;	
	// 清单总价
	private float totalPrice;	
	// 优惠后的总价
	private float totalDstPrice;	
	// 购买者ID
	private int buyerCID;	
	// 购买者名字
	private String buyerName;	
	// 购买时间
	private long purTime;	
	// 对应的购买id
	private int purID;	
	// 商家id
	private int shopID;		
	// 二维码
	private String qrCode;
	
	public static final Parcelable.Creator<PurInfo> CREATOR = new Parcelable.Creator<PurInfo>() {
		
		@Override
		public PurInfo createFromParcel(Parcel in) {
			return new PurInfo(in);
		}

		@Override
		public PurInfo[] newArray(int size) {
			return new PurInfo[size];
		}
	};
	
	public PurInfo(Parcel in) {
		// readArrayList returns a raw ArrayList, which is assigned unchecked to List<CmdtInfo>.
		// The CmdtInfo class loader resolves the element types recorded by writeList, and a list
		// written as null is read back as null.
		setPurCmdts(in.readArrayList(CmdtInfo.class.getClassLoader()));
		setTotalPrice(in.readFloat());
		setTotalDstPrice(in.readFloat());
		setBuyerCID(in.readInt());
		setBuyerName(in.readString());
		setPurTime(in.readLong());
		setPurID(in.readInt());
		setShopID(in.readInt());
		setQrCode(in.readString());
	}
	
	public PurInfo() {	
	}	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The list goes first, so its length and elements must be fully consumed before the float
		// totals can be read from the right position.
		dest.writeList(getPurCmdts());
		dest.writeFloat(getTotalPrice());
		dest.writeFloat(getTotalDstPrice());
		dest.writeInt(getBuyerCID());
		dest.writeString(getBuyerName());
		dest.writeLong(getPurTime());
		dest.writeInt(getPurID());
		dest.writeInt(getShopID());
		dest.writeString(getQrCode());	
	}
	
	@JsonProperty("c1")
	public List<CmdtInfo> getPurCmdts() {
		return purCmdts;
	}

	public void setPurCmdts(List<CmdtInfo> purCmdts) {
		this.purCmdts = purCmdts;
	}

	@JsonProperty("c2")
	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	@JsonProperty("c3")
	public float getTotalDstPrice() {
		return totalDstPrice;
	}

	public void setTotalDstPrice(float totalDstPrice) {
		this.totalDstPrice = totalDstPrice;
	}

	@JsonProperty("c4")
	public int getBuyerCID() {
		return buyerCID;
	}

	public void setBuyerCID(int buyerCID) {
		this.buyerCID = buyerCID;
	}

	@JsonProperty("c5")
	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	@JsonProperty("c6")
	public long getPurTime() {
		return purTime;
	}

	public void setPurTime(long purTime) {
		this.purTime = purTime;
	}

	@JsonProperty("c7")
	public int getPurID() {
		return purID;
	}

	public void setPurID(int purID) {
		this.purID = purID;
	}

	@JsonProperty("c8")
	public int getShopID() {
		return shopID;
	}

	public void setShopID(int shopID) {
		this.shopID = shopID;
	}

	@JsonProperty("c9")
	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	
}
