/*
 * Holds one comment posted in a group chat, together with its mention data and the team and group
 * details shown beside it, and converts it to two formats: Android Parcel and Jackson JSON. The
 * Parcel constructor and writeToParcel mirror each other, writing and reading the same fields in
 * the same order, so any field added, removed or moved must be changed in both at once. CREATOR is
 * the hook Android uses to rebuild instances, and it simply calls the Parcel constructor. For
 * JSON, the short keys on the getters decide the field names.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 群聊评论信息
 *
 * @FileName com.ralnevio.platform.mode:TmCnlCmtMode.java
 */
public class TmCnlCmtMode implements Parcelable {

    private int cmtID;// 评论ID
    private int cmtCID;// 评论者CID
    private String cmtName;// 评论者帐号
    private String cmtCnt;//评论内容
    private long cmtTime;//评论时间
    private long cmtDTime;//评论删除时间
    private int tmID;// 所属团队TMID
    private int tcID;// 所属群TCID

    private boolean atType;//@类型
    private AtMode atPsn;//@成员
    private String atCnt;//@内容
    private List<String> tcPics;//群图片
    private String tmName;//团队名称
    private String tcName;//群名称
    private int tcOwnCID;//群拥有者CID

    public TmCnlCmtMode() {}

    /**
     * Fields are read back strictly in the order writeToParcel wrote them, not in declaration
     * order; reading one field out of place shifts every later read onto the wrong bytes.
     */
    public TmCnlCmtMode(Parcel in) {
        setCmtID(in.readInt());
        setCmtCID(in.readInt());
        setCmtName(in.readString());
        setCmtCnt(in.readString());
        setCmtTime(in.readLong());
        setCmtDTime(in.readLong());
        setTmID(in.readInt());
        setTcID(in.readInt());
        // The flag travels as a one-element boolean array; readBooleanArray requires the target
        // length to equal the stored length, so this array must stay at size 1 to match the
        // writer.
        boolean[] ats = new boolean[1];
        in.readBooleanArray(ats);
        setAtType(ats[0]);
        // The AtMode class loader lets the framework locate AtMode's CREATOR; a null written by
        // writeParcelable comes back as null here.
        setAtPsn((AtMode) in.readParcelable(AtMode.class.getClassLoader()));
        setAtCnt(in.readString());
        // Reads the list that writeList produced; a null list is written as a marker and read back
        // as null, and the String elements need no special loader.
        setTcPics(in.readArrayList(List.class.getClassLoader()));
        setTmName(in.readString());
        setTcName(in.readString());
        setTcOwnCID(in.readInt());
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: int, int, string, string, long,
        // long, int, int, boolean array, AtMode, string, list, string, string, int.
        dest.writeInt(getCmtID());
        dest.writeInt(getCmtCID());
        dest.writeString(getCmtName());
        dest.writeString(getCmtCnt());
        dest.writeLong(getCmtTime());
        dest.writeLong(getCmtDTime());
        dest.writeInt(getTmID());
        dest.writeInt(getTcID());
        dest.writeBooleanArray(new boolean[]{isAtType()});
        // Passing flags through gives the nested AtMode the same write context as this object.
        dest.writeParcelable(getAtPsn(), flags);
        dest.writeString(getAtCnt());
        dest.writeList(getTcPics());
        dest.writeString(getTmName());
        dest.writeString(getTcName());
        dest.writeInt(getTcOwnCID());

    }

    public static final Parcelable.Creator<TmCnlCmtMode> CREATOR = new Parcelable.Creator<TmCnlCmtMode>() {

        @Override
        public TmCnlCmtMode[] newArray(int size) {
            return new TmCnlCmtMode[size];
        }

        @Override
        public TmCnlCmtMode createFromParcel(Parcel source) {
            return new TmCnlCmtMode(source);
        }
    };

    public void setCmtID(int cmtID) {
        this.cmtID = cmtID;
    }

    public void setCmtCID(int cmtCID) {
        this.cmtCID = cmtCID;
    }

    public void setTmID(int tmID) {
        this.tmID = tmID;
    }

    public void setTcID(int tcID) {
        this.tcID = tcID;
    }

    public void setCmtName(String cmtName) {
        this.cmtName = cmtName;
    }

    public void setCmtCnt(String cmtCnt) {
        this.cmtCnt = cmtCnt;
    }

    public void setCmtTime(long cmtTime) {
        this.cmtTime = cmtTime;
    }

    public void setCmtDTime(long cmtDTime) {
        this.cmtDTime = cmtDTime;
    }

    public void setAtType(boolean atType) {
        this.atType = atType;
    }

    public void setAtPsn(AtMode atPsn) {
        this.atPsn = atPsn;
    }

    public void setAtCnt(String atCnt) {
        this.atCnt = atCnt;
    }

    public void setTcPics(List<String> tcPics) {
        this.tcPics = tcPics;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public void setTcOwnCID(int tcOwnCID) {
        this.tcOwnCID = tcOwnCID;
    }

    /**
     * Jackson takes the key from this annotation, not from the getter name, so renaming a getter
     * leaves the JSON unchanged while editing a key (c1 through cf here) changes the JSON format.
     */
    @JsonProperty("c1")
    public int getCmtID() {
        return cmtID;
    }

    @JsonProperty("c2")
    public int getCmtCID() {
        return cmtCID;
    }

    @JsonProperty("c3")
    public String getCmtName() {
        return cmtName;
    }

    @JsonProperty("c4")
    public String getCmtCnt() {
        return cmtCnt;
    }

    @JsonProperty("c5")
    public long getCmtTime() {
        return cmtTime;
    }

    @JsonProperty("c6")
    public long getCmtDTime() {
        return cmtDTime;
    }

    @JsonProperty("c7")
    public int getTmID() {
        return tmID;
    }

    @JsonProperty("c8")
    public int getTcID() {
        return tcID;
    }

    @JsonProperty("c9")
    public boolean isAtType() {
        return atType;
    }

    @JsonProperty("ca")
    public AtMode getAtPsn() {
        return atPsn;
    }

    @JsonProperty("cb")
    public String getAtCnt() {
        return atCnt;
    }

    @JsonProperty("cc")
    public List<String> getTcPics() {
        return tcPics;
    }

    @JsonProperty("cd")
    public String getTmName() {
        return tmName;
    }

    @JsonProperty("ce")
    public String getTcName() {
        return tcName;
    }

    @JsonProperty("cf")
    public int getTcOwnCID() {
        return tcOwnCID;
    }

}
