/*
 * Pairs a list of String entries named vfSrvs with a regIp string and sends both through an
 * Android Parcel, with the list first.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VfSrvMode implements Parcelable {
    public static final Parcelable.Creator<VfSrvMode> CREATOR = new Parcelable.Creator<VfSrvMode>() {

        @Override // android.os.Parcelable.Creator
        public VfSrvMode createFromParcel(Parcel source) {
            return new VfSrvMode(source);
        }

        @Override // android.os.Parcelable.Creator
        public VfSrvMode[] newArray(int size) {
            return new VfSrvMode[size];
        }
    };
    private String regIp;
    private List<String> vfSrvs;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public VfSrvMode() {
    }

    public VfSrvMode(Parcel source) {
        // readArrayList rebuilds an ArrayList from the tagged values that writeList wrote, so a
        // null list comes back as null and String elements need no custom class. The raw result is
        // assigned to List<String> without any check on the element types.
        setVfSrvs(source.readArrayList(List.class.getClassLoader()));
        setRegIp(source.readString());
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(getVfSrvs());
        // regIp follows the list in the Parcel, so the list must be read in full before it.
        dest.writeString(getRegIp());
    }

    public List<String> getVfSrvs() {
        return this.vfSrvs;
    }

    public void setVfSrvs(List<String> vfSrvs) {
        this.vfSrvs = vfSrvs;
    }

    public String getRegIp() {
        return this.regIp;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }
}
