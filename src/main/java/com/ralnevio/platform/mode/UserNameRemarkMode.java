/*
 * Holds two int CIDs and a String remark and sends them through an Android Parcel. The Parcel
 * constructor and writeToParcel both follow the fixed sequence self CID, target CID, remark.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class UserNameRemarkMode implements Parcelable {
    /**
     * Android finds this field by the name CREATOR. It hands the Parcel to the reading
     * constructor, and newArray only allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<UserNameRemarkMode> CREATOR = new Parcelable.Creator<UserNameRemarkMode>() {

        @Override // android.os.Parcelable.Creator
        public UserNameRemarkMode createFromParcel(Parcel source) {
            return new UserNameRemarkMode(source);
        }

        @Override // android.os.Parcelable.Creator
        public UserNameRemarkMode[] newArray(int size) {
            return new UserNameRemarkMode[size];
        }
    };
    private int User_NameRemark_SelfCID;
    private int User_NameRemark_TargetCID;
    private String user_NameRemark_TargetRemark;

    /**
     * The two ints come before the string, so reading the remark first would treat the first CID's
     * bytes as part of a string and misread every value after it.
     */
    public UserNameRemarkMode(Parcel parcel) {
        setUser_NameRemark_SelfCID(parcel.readInt());
        setUser_NameRemark_TargetCID(parcel.readInt());
        setUser_NameRemark_TargetRemark(parcel.readString());
    }

    public UserNameRemarkMode() {
    }

    public int getUser_NameRemark_SelfCID() {
        return this.User_NameRemark_SelfCID;
    }

    public void setUser_NameRemark_SelfCID(int user_NameRemark_SelfCID) {
        this.User_NameRemark_SelfCID = user_NameRemark_SelfCID;
    }

    public int getUser_NameRemark_TargetCID() {
        return this.User_NameRemark_TargetCID;
    }

    public void setUser_NameRemark_TargetCID(int user_NameRemark_TargetCID) {
        this.User_NameRemark_TargetCID = user_NameRemark_TargetCID;
    }

    public String getUser_NameRemark_TargetRemark() {
        return this.user_NameRemark_TargetRemark;
    }

    public void setUser_NameRemark_TargetRemark(String user_NameRemark_TargetRemark) {
        this.user_NameRemark_TargetRemark = user_NameRemark_TargetRemark;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(getUser_NameRemark_SelfCID());
        dest.writeInt(getUser_NameRemark_TargetCID());
        dest.writeString(getUser_NameRemark_TargetRemark());
    }
}
