package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 队伍信息
 */
public class TmMode implements Parcelable {
    //队伍所属圈子ID
    private int ownCID;
    //队伍所属圈子名称
    private String ownName;
    //队伍ID
    private int tmID;
    //队伍名称
    private String tmName;
    //队伍图标
    private String tmIcon;
    //队伍标签列表
    private List<String> tmTags;
    //队伍描述信息
    private String tmDesc;
    //队伍创建时间
    private long tmCrtTime;
    //队伍签约级别（1-\(N-1)为付费授权团队；0为免费团队；-1为非授权团队；N为定制团队）
    private int tmLevel;
    //隶属频道模型（1-n）
    private List<TmCnlMode> tcModes;
    //角色(0普通用户 1管理员 2创建者)
    private int mRole;
    //队伍图片
    private List<String> tmPics;
    //队伍最大容纳人数
    private int maxNum;
    //队伍当前人数
    private int curNum;
    //队伍公告
    private String bultnBoard;
    //队伍评论数目
    private int cmtNum;
    //是否隐藏图标（true为存在，false不存在）
    private boolean hasHideTmIcon;
    //是否隐藏队伍（true为存在，false为不存在）
    private boolean hasHideTm;
    //是否关闭广场（true为关闭，false为未关闭）
    private boolean hasCloseSquare;
    //构造函数
    public TmMode(){}
    /**
     * Rebuilds a team by reading fields in exactly the order writeToParcel writes them: ownCID,
     * ownName, tmID, tmName, tmIcon, tmTags, tmDesc, tmCrtTime, tmLevel, tcModes, mRole, tmPics,
     * maxNum, curNum, bultnBoard, cmtNum, then the three flags. Adding, dropping or reordering a
     * field on one side shifts every later read onto the wrong bytes, so change both methods
     * together. Null strings and null lists written on the other side read back as null.
     */
    public TmMode(Parcel in){
        //读取队伍所属圈子ID
        setOwnCID(in.readInt());
        //读取队伍所属圈子名称
        setOwnName(in.readString());
        //读取队伍ID
        setTmID(in.readInt());
        //读取队伍名称
        setTmName(in.readString());
        //读取队伍图标
        setTmIcon(in.readString());
        //读取队伍标签列表
        setTmTags(in.readArrayList(List.class.getClassLoader()));
        //读取队伍描述信息
        setTmDesc(in.readString());
        //读取队伍创建时间
        setTmCrtTime(in.readLong());
        //读取队伍签约级别（1-\(N-1)为付费授权团队；0为免费团队；-1为非授权团队；N为定制团队）
        setTmLevel(in.readInt());
        //读取隶属频道模型（1-n）
        setTcModes(in.readArrayList(TmCnlMode.class.getClassLoader()));
        //读取角色(0普通用户 1管理员 2创建者)
        setmRole(in.readInt());
        //读取队伍图片
        setTmPics(in.readArrayList(List.class.getClassLoader()));
        //读取队伍最大容纳人数
        setMaxNum(in.readInt());
        //读取队伍当前人数
        setCurNum(in.readInt());
        //读取队伍公告
        setBultnBoard(in.readString());
        //读取队伍评论数目
        setCmtNum(in.readInt());
        //读取是否隐藏图标（true为存在，false不存在）
        boolean[] flags = new boolean[1];
        // Each boolean travels as its own one-element array, so this buffer must have length 1;
        // readBooleanArray rejects a length that differs from the one written.
        in.readBooleanArray(flags);
        // The same buffer is reused for the next two flags, so the value is copied out before the
        // next read overwrites slot 0.
        setHasHideTmIcon(flags[0]);
        //读取是否隐藏队伍（true为存在，false为不存在）
        in.readBooleanArray(flags);
        setHasHideTm(flags[0]);
        //读取是否关闭广场（true为关闭，false为未关闭）
        in.readBooleanArray(flags);
        setHasCloseSquare(flags[0]);
    }
    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * This write order is the wire format read back by the Parcel constructor. Lists go through
     * writeList, which tags each element with its type, so the reader needs the element class
     * loader (TmCnlMode for tcModes).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写队伍所属圈子ID
        dest.writeInt(getOwnCID());
        //写队伍所属圈子名称
        dest.writeString(getOwnName());
        //写队伍ID
        dest.writeInt(getTmID());
        //写队伍名称
        dest.writeString(getTmName());
        //写队伍图标
        dest.writeString(getTmIcon());
        //写队伍标签列表
        dest.writeList(getTmTags());
        //写队伍描述信息
        dest.writeString(getTmDesc());
        //写队伍创建时间
        dest.writeLong(getTmCrtTime());
        //写队伍签约级别（1-\(N-1)为付费授权团队；0为免费团队；-1为非授权团队；N为定制团队）
        dest.writeInt(getTmLevel());
        //写隶属频道模型（1-n）
        dest.writeList(getTcModes());
        //写角色(0普通用户 1管理员 2创建者)
        dest.writeInt(getmRole());
        //写队伍图片
        dest.writeList(getTmPics());
        //写队伍最大容纳人数
        dest.writeInt(getMaxNum());
        //写队伍当前人数
        dest.writeInt(getCurNum());
        //写队伍公告
        dest.writeString(getBultnBoard());
        //写队伍评论数目
        dest.writeInt(getCmtNum());
        //写是否隐藏图标（true为存在，false不存在）
        dest.writeBooleanArray(new boolean[]{isHasHideTmIcon()});
        //写是否隐藏队伍（true为存在，false为不存在）
        dest.writeBooleanArray(new boolean[]{isHasHideTm()});
        //写是否关闭广场（true为关闭，false为未关闭）
        dest.writeBooleanArray(new boolean[]{isHasCloseSquare()});
    }
    /**
     * Android looks up this public static final field named CREATOR to rebuild TmMode, including
     * when TmOpMode reads it with readParcelable.
     */
    public static final Parcelable.Creator<TmMode> CREATOR = new Creator<TmMode>() {
        public TmMode createFromParcel(Parcel in) {
            return new TmMode(in);
        }
        // Returns an array of nulls of the requested size for the platform to fill.
        public TmMode[] newArray(int size) {
            return new TmMode[size];
        }
    };
    /**
     * 获取队伍所属圈子ID
     * @return 队伍所属圈子ID
     */
    @JsonProperty("c1")
    public int getOwnCID() {
        // The JSON key comes from the annotation (c1 here, then c2 to c9 and ca to cj), not from
        // the getter name. Renaming a getter keeps the JSON format, but changing a key breaks it.
        return ownCID;
    }
    /**
     * 设置队伍所属圈子ID
     * @param ownCID 队伍所属圈子ID
     */
    public void setOwnCID(int ownCID) {
        this.ownCID = ownCID;
    }

    /**
     * 获取所属圈子名称
     * @return 所属圈子名称
     */
    @JsonProperty("c2")
    public String getOwnName() {
        return ownName;
    }
    /**
     * 设置所属圈子名称
     * @param ownName 所属圈子名称
     */
    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    /**
     * 获取队伍ID
     * @return 队伍ID
     */
    @JsonProperty("c3")
    public int getTmID() {
        return tmID;
    }
    /**
     * 设置队伍ID
     * @param tmID 队伍ID
     */
    public void setTmID(int tmID) {
        this.tmID = tmID;
    }

    /**
     * 获取队伍名称
     * @return 队伍名称
     */
    @JsonProperty("c4")
    public String getTmName() {
        return tmName;
    }
    /**
     * 设置队伍名称
     * @param tmName 队伍名称
     */
    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

    /**
     * 获取队伍图标
     * @return 队伍图标
     */
    @JsonProperty("c5")
    public String getTmIcon() {
        return tmIcon;
    }
    /**
     * 设置队伍图标
     * @param tmIcon 队伍图标
     */
    public void setTmIcon(String tmIcon) {
        this.tmIcon = tmIcon;
    }

    /**
     * 获取队伍标签列表
     * @return 队伍标签列表
     */
    @JsonProperty("c6")
    public List<String> getTmTags() {
        return tmTags;
    }
    /**
     * 设置队伍标签列表
     * @param tmTags 队伍标签列表
     */
    public void setTmTags(List<String> tmTags) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // this object.
        this.tmTags = tmTags;
    }

    /**
     * 获取队伍描述信息
     * @return 队伍描述信息
     */
    @JsonProperty("c7")
    public String getTmDesc() {
        return tmDesc;
    }
    /**
     * 设置队伍描述信息
     * @param tmDesc 队伍描述信息
     */
    public void setTmDesc(String tmDesc) {
        this.tmDesc = tmDesc;
    }

    /**
     * 获取队伍创建时间
     * @return 队伍创建时间
     */
    @JsonProperty("c8")
    public long getTmCrtTime() {
        return tmCrtTime;
    }
    /**
     * 设置队伍创建时间
     * @param tmCrtTime 队伍创建时间
     */
    public void setTmCrtTime(long tmCrtTime) {
        this.tmCrtTime = tmCrtTime;
    }

    /**
     * 获取队伍签约级别
     * @return 队伍签约级别
     */
    @JsonProperty("c9")
    public int getTmLevel() {
        return tmLevel;
    }
    /**
     * 设置队伍签约级别
     * @param tmLevel 队伍签约级别
     */
    public void setTmLevel(int tmLevel) {
        this.tmLevel = tmLevel;
    }

    /**
     * 获取隶属频道模型
     * @return 隶属频道模型
     */
    @JsonProperty("ca")
    public List<TmCnlMode> getTcModes() {
        return tcModes;
    }
    /**
     * 设置隶属频道模型
     * @param tcModes 隶属频道模型
     */
    public void setTcModes(List<TmCnlMode> tcModes) {
        this.tcModes = tcModes;
    }

    /**
     * 获取角色
     * @return 用户角色
     */
    @JsonProperty("cb")
    public int getmRole() {
        return mRole;
    }
    /**
     * 设置用户角色
     * @param mRole 用户角色
     * @see #mRole 用户角色（0普通用户 1管理员 2创建者）
     */
    public void setmRole(int mRole) {
        this.mRole = mRole;
    }

    /**
     * 获取队伍图片
     * @return 队伍图片
     */
    @JsonProperty("cc")
    public List<String> getTmPics() {
        return tmPics;
    }
    /**
     * 设置队伍图片
     * @param tmPics 队伍图片
     */
    public void setTmPics(List<String> tmPics) {
        this.tmPics = tmPics;
    }

    /**
     * 获取队伍最大容纳人数
     * @return 队伍最大容纳人数
     */
    @JsonProperty("cd")
    public int getMaxNum() {
        return maxNum;
    }
    /**
     * 设置队伍最大容纳人数
     * @param maxNum 队伍最大容纳人数
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * 获取队伍当前人数
     * @return 队伍当前人数
     */
    @JsonProperty("ce")
    public int getCurNum() {
        return curNum;
    }
    /**
     * 设置队伍当前人数
     * @param curNum 队伍当前人数
     */
    public void setCurNum(int curNum) {
        // No check against maxNum or for negative values; any int is stored.
        this.curNum = curNum;
    }

    /**
     * 获取队伍公告
     * @return 队伍公告
     */
    @JsonProperty("cf")
    public String getBultnBoard() {
        return bultnBoard;
    }
    /**
     * 设置队伍公告
     * @param bultnBoard 队伍公告
     */
    public void setBultnBoard(String bultnBoard) {
        this.bultnBoard = bultnBoard;
    }

    /**
     * 获取队伍评论数目
     * @return 队伍评论数目
     */
    @JsonProperty("cg")
    public int getCmtNum() {
        return cmtNum;
    }
    /**
     * 设置队伍评论数目
     * @param cmtNum 队伍评论数目
     */
    public void setCmtNum(int cmtNum) {
        this.cmtNum = cmtNum;
    }

    /**
     * 获取是否隐藏图标
     * @return 是否隐藏图标
     */
    @JsonProperty("ch")
    public boolean isHasHideTmIcon() {
        return hasHideTmIcon;
    }
    /**
     * 设置是否隐藏图标
     * @param hasHideTmIcon 是否隐藏图标
     */
    public void setHasHideTmIcon(boolean hasHideTmIcon) {
        this.hasHideTmIcon = hasHideTmIcon;
    }

    /**
     * 是否隐藏队伍
     * @return 是否隐藏队伍
     */
    @JsonProperty("ci")
    public boolean isHasHideTm() {
        return hasHideTm;
    }
    /**
     * 设置是否隐藏队伍
     * @param hasHideTm 是否隐藏队伍
     */
    public void setHasHideTm(boolean hasHideTm) {
        this.hasHideTm = hasHideTm;
    }

    /**
     * 是否关闭广场
     * @return 是否关闭广场
     */
    @JsonProperty("cj")
    public boolean isHasCloseSquare() {
        return hasCloseSquare;
    }
    /**
     * 设置是否关闭广场
     * @param hasCloseSquare 是否关闭广场
     */
    public void setHasCloseSquare(boolean hasCloseSquare) {
        this.hasCloseSquare = hasCloseSquare;
    }
}
