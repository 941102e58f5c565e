/*
 * Holds one update-check result and makes it Parcelable so Android can pass it between components.
 * The result is a need-update flag, a version name, a file size, a file URL, a publish time, notes
 * and a forced-update flag. Both boolean flags cross the parcel as one-element boolean arrays, and
 * the Parcel constructor reads all seven values in the order writeToParcel wrote them.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class EyeshareVerInfo implements Parcelable{

//	是否需要升级
	private boolean nUp;
//	版本名称
	private String vName;
//	更新文件大小
	private int fsize;
//	更新文件的URL
	private String fUrl;
//	更新文件发布时间
	private long uTime;
//	更新说明
	private String uDesc;
//	是否强制更新
	private boolean fUp;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean here goes through writeBooleanArray wrapped in a one-element array, so the
		// reader must supply an array of that same length.
		dest.writeBooleanArray(new boolean[]{isnUp()});
		dest.writeString(getvName());
		dest.writeInt(getFsize());
		dest.writeString(getfUrl());
		dest.writeLong(getuTime());
		dest.writeString(getuDesc());
		dest.writeBooleanArray(new boolean[]{isfUp()});
	}


	public static final Parcelable.Creator<EyeshareVerInfo>CREATOR=new Creator<EyeshareVerInfo>() {
		
		@Override
		public EyeshareVerInfo[] newArray(int size) {
			return new EyeshareVerInfo[size];
		}
		
		@Override
		public EyeshareVerInfo createFromParcel(Parcel source) {
			return new EyeshareVerInfo(source);
		}
	};

    public EyeshareVerInfo(){}

	public EyeshareVerInfo(Parcel source){
		// readBooleanArray fills the array it is given and throws if that array's length differs
		// from the written length, so this must stay one element to match writeToParcel.
		boolean[] nFlag = new boolean[1];
		source.readBooleanArray(nFlag);
		setnUp(nFlag[0]);
		setvName(source.readString());
		setFsize(source.readInt());
		setfUrl(source.readString());
		setuTime(source.readLong());
		setuDesc(source.readString());
		// The forced-update flag is the last value in the parcel, read the same way as the first
		// flag.
		boolean[] fFlag = new boolean[1];
		source.readBooleanArray(fFlag);
		setfUp(fFlag[0]);
	}

	public boolean isnUp() {
		return nUp;
	}

	public void setnUp(boolean nUp) {
		this.nUp = nUp;
	}

	public String getvName() {
		return vName;
	}

	public void setvName(String vName) {
		this.vName = vName;
	}

	public int getFsize() {
		return fsize;
	}

	public void setFsize(int fsize) {
		this.fsize = fsize;
	}

	public String getfUrl() {
		return fUrl;
	}

	public void setfUrl(String fUrl) {
		this.fUrl = fUrl;
	}

	public long getuTime() {
		return uTime;
	}

	public void setuTime(long uTime) {
		this.uTime = uTime;
	}

	public String getuDesc() {
		return uDesc;
	}

	public void setuDesc(String uDesc) {
		this.uDesc = uDesc;
	}

	public boolean isfUp() {
		return fUp;
	}

	public void setfUp(boolean fUp) {
		this.fUp = fUp;
	}
}
