/*
 * Describes one group chat inside a team: its identity, owner, creation time, description and
 * pictures, plus the signed-in user's view of it (role, counts, recent member avatars, whether
 * they praised or pinned it). Like the other classes in this package, it can be flattened to an
 * Android Parcel and rebuilt from one. It can also be turned into JSON through the short keys on
 * its getters. The Parcel constructor reads fields in exactly the sequence writeToParcel writes
 * them, and the two methods must be edited together. The setters are plain assignments, and the
 * constructor relies on them to fill each field.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 群聊信息
 *
 * @FileName com.ralnevio.platform.mode:TmCnlMode.java
 */
public class TmCnlMode implements Parcelable {

    private int tmID;// 所属团队TMID
    private int tcID;// 群聊TCID
    private String tcName;// 群聊名称
    private int ownCID;// 创建者CID
    private String ownName;//创建者名称
    private long tcCrtTime;// 创建时间
    private String tcDesc;// 群简介
    private List<String> tcPics;// 群图片
    private int tcstatus;// 群状态

    private int mRole;//我在群的角色
    private int maxNum;//群人数上限
    private int curNum;//群当前人数
    private int cmtNum;//评论数
    private int praiseNum;//点赞数
    private List<String> rctMem;//最新成员头像
    private boolean hasPraise;//是否点赞
    private String tmName;//团队名称
    private boolean hasSticky; //置顶

    public TmCnlMode() {
    }

    /**
     * Unmarshals in writer order, which differs from field declaration order: tcstatus is read
     * right after tcDesc and before tcPics, matching writeToParcel.
     */
    public TmCnlMode(Parcel in) {
        setTmID(in.readInt());
        setTcID(in.readInt());
        setTcName(in.readString());
        setOwnCID(in.readInt());
        setOwnName(in.readString());
        setTcCrtTime(in.readLong());
        setTcDesc(in.readString());
        setTcstatus(in.readInt());
        // A list written as null by writeList is read back as null rather than as an empty list.
        setTcPics(in.readArrayList(List.class.getClassLoader()));
        setmRole(in.readInt());
        setMaxNum(in.readInt());
        setCurNum(in.readInt());
        setCmtNum(in.readInt());
        setPraiseNum(in.readInt());
        // rctMem is parcelled the same way as tcPics, as a list of strings via writeList and
        // readArrayList.
        setRctMem(in.readArrayList(List.class.getClassLoader()));
        // Each boolean uses its own one-element array, because readBooleanArray needs the
        // destination length to equal the length that was written.
        boolean[] hs = new  boolean[1];
        in.readBooleanArray(hs);
        setHasPraise(hs[0]);
        setTmName(in.readString());
        // A second one-element array for hasSticky, read last because writeToParcel writes it
        // last, after tmName.
        boolean[] hs1 = new boolean[1];
        in.readBooleanArray(hs1);
        setHasSticky(hs1[0]);
    }

    /**
     * Returns 0 since nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence: int, int, string, int, string, long, string, int, list, then five ints, list,
        // boolean array, string, boolean array; the Parcel constructor depends on it unchanged.
        dest.writeInt(getTmID());
        dest.writeInt(getTcID());
        dest.writeString(getTcName());
        dest.writeInt(getOwnCID());
        dest.writeString(getOwnName());
        dest.writeLong(getTcCrtTime());
        dest.writeString(getTcDesc());
        dest.writeInt(getTcstatus());
        dest.writeList(getTcPics());
        dest.writeInt(getmRole());
        dest.writeInt(getMaxNum());
        dest.writeInt(getCurNum());
        dest.writeInt(getCmtNum());
        dest.writeInt(getPraiseNum());
        dest.writeList(getRctMem());
        // hasPraise and hasSticky are each wrapped in a fresh one-element array so the reader can
        // size its array to 1.
        dest.writeBooleanArray(new boolean[]{isHasPraise()});
        dest.writeString(getTmName());
        dest.writeBooleanArray(new boolean[]{isHasSticky()});
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray when it needs a typed
     * array of them.
     */
    public static final Creator<TmCnlMode> CREATOR = new Creator<TmCnlMode>() {

        @Override
        public TmCnlMode[] newArray(int size) {
            return new TmCnlMode[size];
        }

        @Override
        public TmCnlMode createFromParcel(Parcel source) {
            return new TmCnlMode(source);
        }
    };


    public void setTmID(int tmID) {
        this.tmID = tmID;
    }

    public void setTcID(int tcID) {
        this.tcID = tcID;
    }

    public void setOwnCID(int ownCID) {
        this.ownCID = ownCID;
    }

    public void setTcCrtTime(long tcCrtTime) {
        this.tcCrtTime = tcCrtTime;
    }

    public void setTcstatus(int tcstatus) {
        this.tcstatus = tcstatus;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public void setTcDesc(String tcDesc) {
        this.tcDesc = tcDesc;
    }

    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    public void setTcPics(List<String> tcPics) {
        this.tcPics = tcPics;
    }

    public void setmRole(int mRole) {
        this.mRole = mRole;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    public void setCmtNum(int cmtNum) {
        this.cmtNum = cmtNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setRctMem(List<String> rctMem) {
        this.rctMem = rctMem;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

    public void setHasSticky(boolean hasSticky) {
        this.hasSticky = hasSticky;
    }

    /**
     * JSON keys come from these annotations and run from c1 to ci; changing a key value alters the
     * JSON format, while renaming the getter does not.
     */
    @JsonProperty("c1")
    public int getTmID() {
        return tmID;
    }

    @JsonProperty("c2")
    public int getTcID() {
        return tcID;
    }

    @JsonProperty("c3")
    public String getTcName() {
        return tcName;
    }

    @JsonProperty("c4")
    public int getOwnCID() {
        return ownCID;
    }

    @JsonProperty("c5")
    public String getOwnName() {
        return ownName;
    }

    @JsonProperty("c6")
    public long getTcCrtTime() {
        return tcCrtTime;
    }

    @JsonProperty("c7")
    public String getTcDesc() {
        return tcDesc;
    }

    @JsonProperty("c8")
    public int getTcstatus() {
        return tcstatus;
    }

    @JsonProperty("c9")
    public List<String> getTcPics() {
        return tcPics;
    }

    @JsonProperty("ca")
    public int getmRole() {
        return mRole;
    }

    @JsonProperty("cb")
    public int getMaxNum() {
        return maxNum;
    }

    @JsonProperty("cc")
    public int getCurNum() {
        return curNum;
    }

    @JsonProperty("cd")
    public int getCmtNum() {
        return cmtNum;
    }

    @JsonProperty("ce")
    public int getPraiseNum() {
        return praiseNum;
    }

    @JsonProperty("cf")
    public List<String> getRctMem() {
        return rctMem;
    }

    @JsonProperty("cg")
    public boolean isHasPraise() {
        return hasPraise;
    }

    @JsonProperty("ch")
    public String getTmName() {
        return tmName;
    }

    @JsonProperty("ci")
    public boolean isHasSticky() {
        return hasSticky;
    }
}
