/*
 * Gathers eleven values and moves them through an Android Parcel: ten strings covering login,
 * contact, profile and device details plus a verify code, and one int. Each accessor only stores
 * or returns its field. Correctness rests on the Parcel constructor reading in exactly the
 * sequence writeToParcel writes, which differs from the order the fields are declared in.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRegisterInfo implements Parcelable {
    /**
     * Android unmarshals instances through this field, found by the name CREATOR; createFromParcel
     * hands the Parcel to the reading constructor.
     */
    public static final Parcelable.Creator<UserRegisterInfo> CREATOR = new Parcelable.Creator<UserRegisterInfo>() {

        @Override // android.os.Parcelable.Creator
        public UserRegisterInfo createFromParcel(Parcel source) {
            return new UserRegisterInfo(source);
        }

        @Override // android.os.Parcelable.Creator
        public UserRegisterInfo[] newArray(int size) {
            return new UserRegisterInfo[size];
        }
    };
    private String C_UserInfo_Birthday;
    private String C_UserInfo_NickName;
    private String C_UserInfo_Pic;
    /**
     * Stored as an int rather than a string, so it is the one value in the Parcel written with
     * writeInt; it is 0 when never set.
     */
    private int C_UserInfo_Sex;
    private String C_User_BluetoothMac;
    private String C_User_Email;
    private String C_User_LoginName;
    private String C_User_Phone_Number;
    private String C_User_Pwd;
    private String C_User_WifiMac;
    private String verifyCode;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public UserRegisterInfo() {
    }

    /**
     * Reads WifiMac, BluetoothMac, Pwd, Phone_Number, Email, LoginName, NickName, Sex, Birthday,
     * Pic and verifyCode. The sixth and seventh reads are both strings, so swapping them would
     * raise no error but would silently exchange the login name and the nickname. Moving the Sex
     * read breaks the int and string alignment for every field after it.
     */
    public UserRegisterInfo(Parcel source) {
        setC_User_WifiMac(source.readString());
        setC_User_BluetoothMac(source.readString());
        setC_User_Pwd(source.readString());
        setC_User_Phone_Number(source.readString());
        setC_User_Email(source.readString());
        setC_User_LoginName(source.readString());
        setC_UserInfo_NickName(source.readString());
        // The int sits between NickName and Birthday, so reading it at any other position takes
        // bytes that were written for a string.
        setC_UserInfo_Sex(source.readInt());
        setC_UserInfo_Birthday(source.readString());
        setC_UserInfo_Pic(source.readString());
        setVerifyCode(source.readString());
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getC_User_WifiMac());
        dest.writeString(getC_User_BluetoothMac());
        dest.writeString(getC_User_Pwd());
        dest.writeString(getC_User_Phone_Number());
        dest.writeString(getC_User_Email());
        dest.writeString(getC_User_LoginName());
        dest.writeString(getC_UserInfo_NickName());
        dest.writeInt(getC_UserInfo_Sex());
        dest.writeString(getC_UserInfo_Birthday());
        dest.writeString(getC_UserInfo_Pic());
        dest.writeString(getVerifyCode());
    }

    public String getC_User_WifiMac() {
        return this.C_User_WifiMac;
    }

    public void setC_User_WifiMac(String c_User_WifiMac) {
        this.C_User_WifiMac = c_User_WifiMac;
    }

    public String getC_User_BluetoothMac() {
        return this.C_User_BluetoothMac;
    }

    public void setC_User_BluetoothMac(String c_User_BluetoothMac) {
        this.C_User_BluetoothMac = c_User_BluetoothMac;
    }

    public String getC_User_Pwd() {
        return this.C_User_Pwd;
    }

    public void setC_User_Pwd(String c_User_Pwd) {
        this.C_User_Pwd = c_User_Pwd;
    }

    public String getC_User_Phone_Number() {
        return this.C_User_Phone_Number;
    }

    public void setC_User_Phone_Number(String c_User_Phone_Number) {
        this.C_User_Phone_Number = c_User_Phone_Number;
    }

    public String getC_User_Email() {
        return this.C_User_Email;
    }

    public void setC_User_Email(String c_User_Email) {
        this.C_User_Email = c_User_Email;
    }

    public String getC_UserInfo_NickName() {
        return this.C_UserInfo_NickName;
    }

    public void setC_UserInfo_NickName(String c_UserInfo_NickName) {
        this.C_UserInfo_NickName = c_UserInfo_NickName;
    }

    public int getC_UserInfo_Sex() {
        return this.C_UserInfo_Sex;
    }

    public void setC_UserInfo_Sex(int c_UserInfo_Sex) {
        this.C_UserInfo_Sex = c_UserInfo_Sex;
    }

    public String getC_UserInfo_Birthday() {
        return this.C_UserInfo_Birthday;
    }

    public void setC_UserInfo_Birthday(String c_UserInfo_Birthday) {
        this.C_UserInfo_Birthday = c_UserInfo_Birthday;
    }

    public String getC_UserInfo_Pic() {
        return this.C_UserInfo_Pic;
    }

    public void setC_UserInfo_Pic(String c_UserInfo_Pic) {
        this.C_UserInfo_Pic = c_UserInfo_Pic;
    }

    public String getC_User_LoginName() {
        return this.C_User_LoginName;
    }

    public void setC_User_LoginName(String c_User_LoginName) {
        this.C_User_LoginName = c_User_LoginName;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
