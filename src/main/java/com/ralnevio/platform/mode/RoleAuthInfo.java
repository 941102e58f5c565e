/*
 * Bundles a target CID with six further int values into one object. The object moves between
 * Android components as a Parcelable, and to or from JSON through Jackson under keys c1 to c7.
 * Every field is an int, written and read as seven consecutive ints with tCID first, so the Parcel
 * layout depends only on order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/*
 * 角色授权信息类
 * 包括标记信息
 * 关注信息
 * 可查看心情，行程最低级别
 * 可与其好友分享，最低级别
 * 可添加其好友，最低级别
 * 可与其附近，最低级别
 * 
 */

public class RoleAuthInfo implements Parcelable {
	private int tCID;
	private int markNum;
	private int attNum;
	private int loveNum;
	private int friendNum;
	private int withNum;
	private int bngNum;
	
	public static final Parcelable.Creator<RoleAuthInfo> CREATOR = new Parcelable.Creator<RoleAuthInfo>() {
        public RoleAuthInfo createFromParcel(Parcel in) {
            return new RoleAuthInfo(in);
        }
        
        public RoleAuthInfo[] newArray(int size) {
            return new RoleAuthInfo[size];
        }
    };
    
    public RoleAuthInfo(Parcel in) {
    	// All seven reads have the same type, so an order mismatch with writeToParcel throws
    	// nothing. For example, reading attNum before markNum would turn a written markNum 2,
    	// attNum 5 into markNum 5, attNum 2.
    	settCID(in.readInt());    	
    	setMarkNum(in.readInt());
    	setAttNum(in.readInt());
    	setLoveNum(in.readInt());
    	setFriendNum(in.readInt());
    	setWithNum(in.readInt());
    	setBngNum(in.readInt());    	
    }
    
    public RoleAuthInfo() {    	
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		dest.writeInt(gettCID());
		dest.writeInt(getMarkNum());
		dest.writeInt(getAttNum());
		dest.writeInt(getLoveNum());
		dest.writeInt(getFriendNum());
		dest.writeInt(getWithNum());
		dest.writeInt(getBngNum());		
	}
	
	/**
	 * The explicit key c1 fixes the JSON name, so it does not depend on how Jackson would derive a
	 * property name from the getter gettCID.
	 */
	@JsonProperty("c1")
	public int gettCID() {
		return tCID;
	}

	public void settCID(int tCID) {
		this.tCID = tCID;
	}
	
	@JsonProperty("c2")
	public int getMarkNum() {
		return markNum;
	}

	public void setMarkNum(int markNum) {
		this.markNum = markNum;
	}
	
	@JsonProperty("c3")
	public int getAttNum() {
		return attNum;
	}

	public void setAttNum(int attNum) {
		this.attNum = attNum;
	}
	
	@JsonProperty("c4")
	public int getLoveNum() {
		return loveNum;
	}

	public void setLoveNum(int loveNum) {
		this.loveNum = loveNum;
	}
	
	@JsonProperty("c5")
	public int getFriendNum() {
		return friendNum;
	}

	public void setFriendNum(int friendNum) {
		this.friendNum = friendNum;
	}

	@JsonProperty("c6")
	public int getWithNum() {
		return withNum;
	}

	public void setWithNum(int withNum) {
		this.withNum = withNum;
	}

	@JsonProperty("c7")
	public int getBngNum() {
		return bngNum;
	}

	public void setBngNum(int bngNum) {
		this.bngNum = bngNum;
	}

}
