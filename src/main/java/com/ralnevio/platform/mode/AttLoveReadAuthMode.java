/*
 * Holds one read-permission entry for a target user: an auth type and whether access is allowed.
 * It parcels two ints and then a one-element boolean array, and the Parcel constructor reads them
 * back in the same order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 粉丝关注读取权限控制模型
 */
public class AttLoveReadAuthMode implements Parcelable {
    private int     targetCID;
    private int     authType;
    /**
     * The accessors for this field are isAllow and setAllow, so bean-style introspection sees the
     * property as allow, not isAllow.
     */
    private boolean isAllow;

    public AttLoveReadAuthMode() {
    }

    public AttLoveReadAuthMode(Parcel in) {
        this.setTargetCID(in.readInt());
        this.setAuthType(in.readInt());
        // The array length of one must match writeToParcel, or Parcel.readBooleanArray rejects the
        // read.
        boolean[] arrs = new boolean[1];
        in.readBooleanArray(arrs);
        this.setAllow(arrs[0]);
    }

    public static final Creator<AttLoveReadAuthMode> CREATOR = new Creator<AttLoveReadAuthMode>() {
        public AttLoveReadAuthMode createFromParcel(Parcel in) {
            return new AttLoveReadAuthMode(in);
        }

        public AttLoveReadAuthMode[] newArray(int size) {
            return new AttLoveReadAuthMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getTargetCID());
        dest.writeInt(this.getAuthType());
        boolean[] arrs = {this.isAllow()};

        dest.writeBooleanArray(arrs);
    }

    public int getTargetCID() {
        return targetCID;
    }

    public void setTargetCID(int targetCID) {
        this.targetCID = targetCID;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean isAllow) {
        this.isAllow = isAllow;
    }

}
