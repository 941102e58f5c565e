/*
 * Describes one team member: team id, member id, name, role and the group ids they belong to. It
 * is parcelled in a fixed order of int, int, string, int and list, and both the Parcel constructor
 * and writeToParcel follow that order. JSON uses keys c1 to c5 set on the getters. Instances also
 * appear nested inside TmCnlOpMode, both as the performer and inside the list of targets, so
 * changing this layout affects that class too.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 群聊成员信息
 *
 * @FileName com.ralnevio.platform.mode:TmMemMode.java
 */
public class TmMemMode implements Parcelable {

    private int tmID;//团队tmID
    private int mCId;//成员CID
    private String mName;//成员名字
    private int mRole;//职务
    private List<String> tcIDs;//成员所在群集合

    public TmMemMode() {}

    /**
     * Reads in the same order writeToParcel writes, one setter per field.
     */
    public TmMemMode(Parcel in) {
        setTmID(in.readInt());
        setmCId(in.readInt());
        setmName(in.readString());
        setmRole(in.readInt());
        // The group ids are a list of strings, and a null list written by writeList comes back as
        // null.
        setTcIDs(in.readArrayList(List.class.getClassLoader()));
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates a typed array.
     */
    public static final Creator<TmMemMode> CREATOR = new Creator<TmMemMode>() {
        @Override
        public TmMemMode createFromParcel(Parcel source) {
            return new TmMemMode(source);
        }

        @Override
        public TmMemMode[] newArray(int size) {
            return new TmMemMode[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order matches the Parcel constructor exactly; reordering either side corrupts
        // every field after the change.
        dest.writeInt(getTmID());
        dest.writeInt(getmCId());
        dest.writeString(getmName());
        dest.writeInt(getmRole());
        dest.writeList(getTcIDs());

    }

    /**
     * Jackson uses this key for the JSON field instead of the getter name.
     */
    @JsonProperty("c1")
    public int getTmID() {
        return tmID;
    }

    public void setTmID(int tmID) {
        this.tmID = tmID;
    }

    @JsonProperty("c2")
    public int getmCId() {
        return mCId;
    }

    public void setmCId(int cId) {
        this.mCId = cId;
    }

    @JsonProperty("c3")
    public String getmName() {
        return mName;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    @JsonProperty("c4")
    public int getmRole() {
        return mRole;
    }

    public void setmRole(int role) {
        this.mRole = role;
    }

    @JsonProperty("c5")
    public List<String> getTcIDs() {
        return tcIDs;
    }

    public void setTcIDs(List<String> tcIDs) {
        this.tcIDs = tcIDs;
    }
}
