/*
 * Pairs a user CID with a display name and parcels them as an int followed by a string. The Parcel
 * constructor reads them back in that same order, so both methods must change together.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class AtMode implements Parcelable {
    private int    atCID; //收取或发出点赞的用户CID
    private String atName;

    public AtMode() {
    }

    public AtMode(Parcel in) {
        this.setAtCID(in.readInt());
        this.setAtName(in.readString());
    }

    public static final Creator<AtMode> CREATOR = new Creator<AtMode>() {
        public AtMode createFromParcel(Parcel in) {
            return new AtMode(in);
        }

        public AtMode[] newArray(int size) {
            return new AtMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CID first, then name, matching the constructor. A null name is written and read back as
        // null by Parcel string handling.
        dest.writeInt(this.getAtCID());
        dest.writeString(this.getAtName());
    }

    public int getAtCID() {
        return atCID;
    }

    public void setAtCID(int atCID) {
        this.atCID = atCID;
    }

    public String getAtName() {
        return atName;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }
}
