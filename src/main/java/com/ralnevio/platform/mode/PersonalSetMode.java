/*
 * Carries one user's personal settings, a UID plus seven int-coded preferences such as birth-year
 * range, occupation and online state, and parcels them as eight ints. The Parcel constructor reads
 * them in the same order writeToParcel writes them, UID first and blood type last, and the CREATOR
 * rebuilds instances only through that constructor.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @System  个人设置
 * 这是模型类
 *
 *
 */

public class PersonalSetMode implements Parcelable {

	/**
	 * Id of the user who owns these settings; it leads the parcel, so a reader always takes the
	 * first int as the UID.
	 */
	private int UID;
	private int psBirthday;				//出生年范围
	private int psOccupation;			//职业
	private int psInterest;				//兴趣爱好
	private int psAffiliation;			//同事或校友
	private int psRealName;				//使用真实姓名还是呢称
	private int psState;				//在线或隐身状态
	private int psBloodtype;			//血型
	
	public static final Parcelable.Creator<PersonalSetMode> CREATOR = new Creator<PersonalSetMode>() {
		@Override
		public PersonalSetMode createFromParcel(Parcel source) {
			return new PersonalSetMode(source);
		}
		@Override
		public PersonalSetMode[] newArray(int size) {
			return new PersonalSetMode[size];
		}
	};
	
	public void setUID(int uID) {
		UID = uID;
	}
	public int getUID() {
		return UID;
	}
	public int getPsBirthday() {
		return psBirthday;
	}
	public void setPsBirthday(int psBirthday) {
		this.psBirthday = psBirthday;
	}
	public int getPsOccupation() {
		return psOccupation;
	}
	public void setPsOccupation(int psOccupation) {
		this.psOccupation = psOccupation;
	}
	public int getPsInterest() {
		return psInterest;
	}
	public void setPsInterest(int psInterest) {
		this.psInterest = psInterest;
	}
	public int getPsAffiliation() {
		return psAffiliation;
	}
	public void setPsAffiliation(int psAffiliation) {
		this.psAffiliation = psAffiliation;
	}
	public int getPsRealName() {
		return psRealName;
	}
	public void setPsRealName(int psRealName) {
		this.psRealName = psRealName;
	}
	public int getPsState() {
		return psState;
	}
	public void setPsState(int psState) {
		this.psState = psState;
	}
	public int getPsBloodtype() {
		return psBloodtype;
	}
	public void setPsBloodtype(int psBloodtype) {
		this.psBloodtype = psBloodtype;
	}
	public PersonalSetMode(){}

	/**
	 * A purely positional read of eight ints, so a misordered pair would not fail; it would
	 * silently swap settings, for example putting the occupation value into interest.
	 */
	public PersonalSetMode(Parcel in) {
		this.setUID(in.readInt());
		this.setPsBirthday(in.readInt());
		this.setPsOccupation(in.readInt());
		this.setPsInterest(in.readInt());
		this.setPsAffiliation(in.readInt());
		this.setPsRealName(in.readInt());
		this.setPsState(in.readInt());
		this.setPsBloodtype(in.readInt());
	}

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * 序列化对象。
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here must match the constructor one for one; adding a setting means appending a
		// write here and a read at the same position there.
		dest.writeInt(this.getUID());
		dest.writeInt(this.getPsBirthday());
		dest.writeInt(this.getPsOccupation());
		dest.writeInt(this.getPsInterest());
		dest.writeInt(this.getPsAffiliation());
		dest.writeInt(this.getPsRealName());
		dest.writeInt(this.getPsState());
		dest.writeInt(this.getPsBloodtype());
	}
}
