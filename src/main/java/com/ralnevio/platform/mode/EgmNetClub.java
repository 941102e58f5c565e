/*
 * Club record with an id, name, address, a combined latitude-longitude string, phone, picture
 * list, description, score, distance, authStatus, user id, cName and a nested coupon, parceled and
 * mapped to JSON fields c1 to c9 and then ca to cd. EgmInitMode, EgmOpMode and EgmPlayer nest it,
 * so its parcel layout is part of theirs. writeToParcel and the Parcel constructor walk the
 * thirteen fields in one fixed order, ending with the coupon.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**球会的信息
 * 
 */
public class EgmNetClub implements Parcelable {
	private int id;
	private String name;
	private String addr;
	private String latlng;
	private String phNum;
	private List<String> clubPics;
	private String desc;
	private float score;// 分数
	private int dist;//距离
	private int authStatus;//认证状态
	private int uid;//用户ID
	private String cName;
	private EgmCoupon coupon;//优惠券
	
	public EgmNetClub(){}

	public static final Parcelable.Creator<EgmNetClub> CREATOR = new Creator<EgmNetClub>() {
		@Override
		public EgmNetClub[] newArray(int size) {
			return new EgmNetClub[size];
		}
		
		@Override
		public EgmNetClub createFromParcel(Parcel in) {
			return new EgmNetClub(in);
		}
	};

	/**
	 * Any change in field order or type here must be made identically in writeToParcel, or every
	 * later read, and the enclosing parcel, goes out of step.
	 */
	public EgmNetClub(Parcel in){
		setId(in.readInt());
		setName(in.readString());
		setAddr(in.readString());
		setLatlng(in.readString());
		setPhNum(in.readString());
		// writeList tags each element with its type, so the picture Strings come back as Strings;
		// Strings need no class loader to be rebuilt.
		setClubPics(in.readArrayList(List.class.getClassLoader()));
		setDesc(in.readString());
		// score is read as a float and dist as an int to match writeFloat and writeInt; reading
		// with another width would shift all later fields.
		setScore(in.readFloat());
		setDist(in.readInt());
		setAuthStatus(in.readInt());
		setUid(in.readInt());
		setcName(in.readString());
		// readParcelable returns null when a null coupon was written, so the coupon may be null
		// after a round trip.
		setCoupon((EgmCoupon) in.readParcelable(EgmCoupon.class.getClassLoader()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getId());
		dest.writeString(getName());
		dest.writeString(getAddr());
		dest.writeString(getLatlng());
		dest.writeString(getPhNum());
		dest.writeList(getClubPics());
		dest.writeString(getDesc());
		dest.writeFloat(getScore());
		dest.writeInt(getDist());
		dest.writeInt(getAuthStatus());
		dest.writeInt(getUid());
		dest.writeString(getcName());
		dest.writeParcelable(getCoupon(), flags);
	}

	@JsonProperty(value="c1")
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@JsonProperty(value="c2")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty(value="c3")
	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	@JsonProperty(value="c4")
	public String getLatlng() {
		return latlng;
	}

	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}

	@JsonProperty(value="c5")
	public String getPhNum() {
		return phNum;
	}

	public void setPhNum(String phNum) {
		this.phNum = phNum;
	}

	@JsonProperty(value="c6")
	public List<String> getClubPics() {
		return clubPics;
	}

	public void setClubPics(List<String> clubPics) {
		this.clubPics = clubPics;
	}

	@JsonProperty(value="c7")
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@JsonProperty(value="c8")
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	@JsonProperty(value="c9")
	public int getDist() {
		return dist;
	}

	public void setDist(int dist) {
		this.dist = dist;
	}

	/**
	 * After c9 the JSON names continue as ca, cb, cc and cd for authStatus, uid, cName and coupon.
	 */
	@JsonProperty(value="ca")
	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	@JsonProperty(value="cb")
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@JsonProperty(value="cc")
	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	/**
	 * Serialized as a nested JSON object under cd using EgmCoupon's own c1 to c4 names.
	 */
	@JsonProperty(value="cd")
	public EgmCoupon getCoupon() {
		return coupon;
	}

	public void setCoupon(EgmCoupon coupon) {
		this.coupon = coupon;
	}

}
