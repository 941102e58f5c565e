/*
 * Holds map service settings: three lists of server strings (for address lookup, static maps and
 * general map use) plus one API key string. They go through a Parcel as three lists followed by
 * the key, and are read back in that exact sequence. CREATOR hands the Parcel constructor to the
 * framework.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapServParamMode implements Parcelable {
	private List<String> lookupMapAddrServList;
	private List<String> staticMapServList;
	private List<String> mapServList;
	private String mapquestApiKey;
	
	/**
	 * Leaves all four values null. writeList and writeString both accept null, and each null reads
	 * back as null.
	 */
	public MapServParamMode() {}
	public MapServParamMode(Parcel in)
    {
		// The cast is unchecked, so elements come back as whatever values were written.
		// writeToParcel takes those values from these same string lists, in lookup, static,
		// general order.
		this.setLookupMapAddrServList((List<String>)in.readArrayList(List.class.getClassLoader()));
		this.setStaticMapServList((List<String>)in.readArrayList(List.class.getClassLoader()));
		this.setMapServList((List<String>)in.readArrayList(List.class.getClassLoader()));
		this.setMapquestApiKey(in.readString());
    }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	    // The three lists share one type, so swapping two writes would compile and run but send
	    // each list into the wrong slot on the reading side.
	    dest.writeList(this.getLookupMapAddrServList());
	    dest.writeList(this.getStaticMapServList());
	    dest.writeList(this.getMapServList());
	    dest.writeString(this.getMapquestApiKey());
	}
	
	public List<String> getLookupMapAddrServList() {
		return lookupMapAddrServList;
	}
	public void setLookupMapAddrServList(List<String> lookupMapAddrServList) {
		this.lookupMapAddrServList = lookupMapAddrServList;
	}
	public List<String> getStaticMapServList() {
		return staticMapServList;
	}
	public void setStaticMapServList(List<String> staticMapServList) {
		this.staticMapServList = staticMapServList;
	}
	public List<String> getMapServList() {
		return mapServList;
	}
	public void setMapServList(List<String> mapServList) {
		this.mapServList = mapServList;
	}
	public String getMapquestApiKey() {
		return mapquestApiKey;
	}
	public void setMapquestApiKey(String mapquestApiKey) {
		this.mapquestApiKey = mapquestApiKey;
	}
	
	public static final Creator<MapServParamMode> CREATOR = new Creator<MapServParamMode>()
    {
      public MapServParamMode createFromParcel(Parcel source)
      {
        return new MapServParamMode(source);
      }

      public MapServParamMode[] newArray(int size)
      {
        return new MapServParamMode[size];
      }
    };
}
