/*
 * Describes a neighbour seen in the square's follow and subscribe lists: identity, avatar, post
 * and follower counts, and whether the current user follows them. It parcels this data for
 * transfer. Fields enter the parcel in a different order from their declarations: uid, nickname,
 * avatar, login name, the follow flag, then the three counts. The Parcel constructor reads them in
 * exactly that order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @System 广场-关注与订阅的模型/ 跟着我的与我跟着的都是此模型
 * 这是模型类
 *
 *
 */

public class PhotoWallSubscriberMode implements Parcelable {

	private int targetUID;								//关注或订阅的目标邻居的UID
	private String loginName;							//关注或订阅的目标邻居的登入名
	private String nickName;							//关注或订阅的目标邻居的呢称
	private String avatarURL;							//关注或订阅的目标邻居的头像
	private int postPhotoWallNum;						//发表广场照片的数目
	private int followersNum;							//跟着我
	private int followingNum;							//我跟着
	/**
	 * Parcelled fifth, after the login name and before the three counts, even though it is
	 * declared last.
	 */
	private boolean hasFollowing;						//我是否订阅了邻居
	
	public static final Parcelable.Creator<PhotoWallSubscriberMode> CREATOR = new Creator<PhotoWallSubscriberMode>() {
		@Override
		public PhotoWallSubscriberMode createFromParcel(Parcel source) {
			return new PhotoWallSubscriberMode(source);
		}
		@Override
		public PhotoWallSubscriberMode[] newArray(int size) {
			return new PhotoWallSubscriberMode[size];
		}
	};

	/**
	 * 默认构造函数
	 */
	public PhotoWallSubscriberMode() {}

	/**
	 * 反序列化对象。
	 */
	public PhotoWallSubscriberMode(Parcel in) {
		this.setTargetUID(in.readInt());
		this.setNickName(in.readString());
		this.setAvatarURL(in.readString());
		this.setLoginName(in.readString());
		
		// The follow flag travels as a one-element boolean array; readBooleanArray requires the
		// destination length to equal the written length, so both sides must keep exactly one
		// element.
		boolean[] b = new boolean[1];
		in.readBooleanArray(b);
		this.setHasFollowing(b[0]);
		this.setPostPhotoWallNum(in.readInt());
		this.setFollowersNum(in.readInt());
		this.setFollowingNum(in.readInt());
	}
	
	/**
	 * Strings may be null, since writeString and readString carry null; the three counts come last
	 * and are read back in the order post count, followers, following.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.getTargetUID());
		dest.writeString(this.getNickName());
		dest.writeString(this.getAvatarURL());
		dest.writeString(this.getLoginName());
		dest.writeBooleanArray(new boolean[]{this.isHasFollowing()});
		dest.writeInt(this.getPostPhotoWallNum());
		dest.writeInt(this.getFollowersNum());
		dest.writeInt(this.getFollowingNum());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getTargetUID() {
		return targetUID;
	}

	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatarURL() {
		return avatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public int getPostPhotoWallNum() {
		return postPhotoWallNum;
	}

	public void setPostPhotoWallNum(int postPhotoWallNum) {
		this.postPhotoWallNum = postPhotoWallNum;
	}

	public int getFollowersNum() {
		return followersNum;
	}

	public void setFollowersNum(int followersNum) {
		this.followersNum = followersNum;
	}

	public int getFollowingNum() {
		return followingNum;
	}

	public void setFollowingNum(int followingNum) {
		this.followingNum = followingNum;
	}

	public boolean isHasFollowing() {
		return hasFollowing;
	}

	public void setHasFollowing(boolean hasFollowing) {
		this.hasFollowing = hasFollowing;
	}

}
