/*
 * Holds a single tag name as a Parcelable, written and read as one string, and exposed to Jackson
 * under the key "c1".
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShopTag implements Parcelable {
	// 标签名称
	private String tagName;
	public static final Parcelable.Creator<ShopTag> CREATOR = new Creator<ShopTag>() {
		@Override
		public ShopTag createFromParcel(Parcel source) {
			return new ShopTag(source);
		}

		@Override
		public ShopTag[] newArray(int size) {
			return new ShopTag[size];
		}
	};

	public ShopTag() {

	}

	/**
	 * Reads the one string that writeToParcel wrote; a null tag name comes back as null.
	 */
	public ShopTag(Parcel src) {
		setTagName(src.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getTagName());
	}

	@JsonProperty("c1")
	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
