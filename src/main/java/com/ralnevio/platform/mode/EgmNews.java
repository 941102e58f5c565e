/*
 * News item with a title, body text, a creation time held as a long, and two URL strings, parceled
 * and mapped to JSON fields c1 to c5. The parcel order is title, desc, crtTime, webUrl, picUrl in
 * both writeToParcel and the Parcel constructor.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**新闻
 * 
 */
public class EgmNews implements Parcelable {
	private String title;//标题
	private String desc;//正文
	private long crtTime;//创建时间
	private String webUrl;//访问url
	private String picUrl;//配图URL
	
	public EgmNews(){}

	public static final Parcelable.Creator<EgmNews> CREATOR = new Creator<EgmNews>() {
		@Override
		public EgmNews[] newArray(int size) {
			return new EgmNews[size];
		}
		
		@Override
		public EgmNews createFromParcel(Parcel in) {
			return new EgmNews(in);
		}
	};

	public EgmNews(Parcel in){
		setTitle(in.readString());
		setDesc(in.readString());
		// crtTime must be read with readLong to match writeLong; reading it as an int would take
		// only part of its bytes and misalign both URLs that follow.
		setCrtTime(in.readLong());
		setWebUrl(in.readString());
		setPicUrl(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getTitle());
		dest.writeString(getDesc());
		dest.writeLong(getCrtTime());
		dest.writeString(getWebUrl());
		dest.writeString(getPicUrl());
	}

	@JsonProperty(value="c1")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty(value="c2")
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * crtTime goes to JSON under c3 as a plain number; no conversion to a date happens here.
	 */
	@JsonProperty(value="c3")
	public long getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(long crtTime) {
		this.crtTime = crtTime;
	}

	@JsonProperty(value="c4")
	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	@JsonProperty(value="c5")
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
