/*
 * Holds one user's account and device fields and passes them through an Android Parcel. The
 * getters and setters only store and return values. The Parcel constructor and writeToParcel do
 * the real work and must agree on one sequence of seven strings and one int. That sequence follows
 * neither the field declarations nor the accessor layout. Unset strings stay null and the ID stays
 * 0, and null strings come back as null after the round trip.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class UserMode implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when unmarshalling. It calls
     * createFromParcel for single objects and newArray for typed arrays.
     */
    public static final Parcelable.Creator<UserMode> CREATOR = new Parcelable.Creator<UserMode>() {

        @Override // android.os.Parcelable.Creator
        public UserMode createFromParcel(Parcel source) {
            return new UserMode(source);
        }

        @Override // android.os.Parcelable.Creator
        public UserMode[] newArray(int size) {
            return new UserMode[size];
        }
    };
    private String C_User_BlueMac;
    private String C_User_Email;
    private int C_UserInfo_ID;
    private String C_User_LoginToken;
    private String C_User_PhoneNum;
    private String C_User_Pwd;
    private String C_User_WifiMac;
    private String C_UserInfo_LoginName;

    public void setC_User_BlueMac(String c_User_BlueMac) {
        this.C_User_BlueMac = c_User_BlueMac;
    }

    public String getC_User_BlueMac() {
        return this.C_User_BlueMac;
    }

    public void setC_UserInfo_ID(int c_UserInfo_ID) {
        this.C_UserInfo_ID = c_UserInfo_ID;
    }

    public int getC_UserInfo_ID() {
        return this.C_UserInfo_ID;
    }

    public void setC_User_WifiMac(String c_User_WifiMac) {
        this.C_User_WifiMac = c_User_WifiMac;
    }

    public String getC_User_WifiMac() {
        return this.C_User_WifiMac;
    }

    public void setC_User_Pwd(String c_User_Pwd) {
        this.C_User_Pwd = c_User_Pwd;
    }

    public String getC_User_Pwd() {
        return this.C_User_Pwd;
    }

    public void setC_User_PhoneNum(String c_User_PhoneNum) {
        this.C_User_PhoneNum = c_User_PhoneNum;
    }

    public String getC_User_PhoneNum() {
        return this.C_User_PhoneNum;
    }

    public void setC_User_Email(String c_User_Email) {
        this.C_User_Email = c_User_Email;
    }

    public String getC_User_Email() {
        return this.C_User_Email;
    }

    public String getC_User_LoginToken() {
        return this.C_User_LoginToken;
    }

    public void setC_User_LoginToken(String c_User_LoginToken) {
        this.C_User_LoginToken = c_User_LoginToken;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getC_UserInfo_LoginName() {
        return this.C_UserInfo_LoginName;
    }

    public void setC_UserInfo_LoginName(String c_UserInfo_LoginName) {
        this.C_UserInfo_LoginName = c_UserInfo_LoginName;
    }

    public UserMode() {
    }

    /**
     * Reads BlueMac, ID, WifiMac, Pwd, PhoneNum, Email, LoginToken and LoginName, mirroring
     * writeToParcel exactly. Moving one read, for example WifiMac before the ID, would make
     * readInt consume bytes written for a string and shift every later field.
     */
    public UserMode(Parcel source) {
        setC_User_BlueMac(source.readString());
        setC_UserInfo_ID(source.readInt());
        setC_User_WifiMac(source.readString());
        setC_User_Pwd(source.readString());
        setC_User_PhoneNum(source.readString());
        setC_User_Email(source.readString());
        setC_User_LoginToken(source.readString());
        setC_UserInfo_LoginName(source.readString());
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getC_User_BlueMac());
        dest.writeInt(getC_UserInfo_ID());
        dest.writeString(getC_User_WifiMac());
        dest.writeString(getC_User_Pwd());
        dest.writeString(getC_User_PhoneNum());
        dest.writeString(getC_User_Email());
        dest.writeString(getC_User_LoginToken());
        dest.writeString(getC_UserInfo_LoginName());
    }
}
