/*
 * A named shop category holding a list of ShopTag entries, passed as a Parcelable and mapped to
 * Jackson keys c1 and c2.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ShopCatg implements Parcelable {
	private String catgName;
	private List<ShopTag> shopTags;
	
	public static final Parcelable.Creator<ShopCatg> CREATOR = new Parcelable.Creator<ShopCatg>() {
		
		@Override
		public ShopCatg createFromParcel(Parcel in) {
			return new ShopCatg(in);
		}

		@Override
		public ShopCatg[] newArray(int size) {
			return new ShopCatg[size];
		}
	};

	public ShopCatg(Parcel in) {
		setCatgName(in.readString());
		// The name is read before the list, matching writeToParcel. The ShopTag class loader
		// resolves the element classes recorded by writeList, and a null list comes back as null.
		setShopTags(in.readArrayList(ShopTag.class.getClassLoader()));
	}
	
	public ShopCatg() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getCatgName());
		dest.writeList(getShopTags());		
	}

	@JsonProperty("c1")
	public String getCatgName() {
		return catgName;
	}

	public void setCatgName(String catgName) {
		this.catgName = catgName;
	}
	
	@JsonProperty("c2")
	public List<ShopTag> getShopTags() {
		return shopTags;
	}

	public void setShopTags(List<ShopTag> shopTags) {
		this.shopTags = shopTags;
	}
	
}
