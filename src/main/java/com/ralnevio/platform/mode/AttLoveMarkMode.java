/*
 * Describes one follow record between the current user and a target neighbour, with its time, GPS
 * text, flag, in-progress state and the target's address-book nickname, and moves it through an
 * Android Parcel. The parcel layout is long, int, int, long, string, int, a one-element boolean
 * array, then a string. The constructor and writeToParcel must keep this exact sequence, because
 * Parcel values carry no names and a shift would misread every later field.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class AttLoveMarkMode implements Parcelable {
    /**
     * Only this ID and insertTime are longs; reading either with readInt would desynchronise the
     * rest of the parcel.
     */
    private long    id;         //会话ID
    private int     selfCID;    //用户自己的CID
    private int     targetCID;  //目标邻居CID
    private long    insertTime; //该关注的插入时间
    private String  gps;        //该关注的发出时的gps位置信息
    private int     flag;       //定义该关注的标识
    private boolean ing;        //是否进行中

    /**
     * Comes after the boolean in both parcel methods, so it is always the last value in the
     * stream.
     */
    private String targetNickname; // 关注对象的地址本备注

    public AttLoveMarkMode() {
    }

    public AttLoveMarkMode(Parcel in) {
        this.setId(in.readLong());
        this.setSelfCID(in.readInt());
        this.setTargetCID(in.readInt());
        this.setInsertTime(in.readLong());
        this.setGps(in.readString());
        this.setFlag(in.readInt());
        // Reads the in-progress flag as a one-element array. Its length must equal the one
        // written, or Parcel.readBooleanArray throws.
        boolean[] arrs = new boolean[1];
        in.readBooleanArray(arrs);
        this.setIng(arrs[0]);

        this.setTargetNickname(in.readString());
    }

    public static final Parcelable.Creator<AttLoveMarkMode> CREATOR = new Parcelable.Creator<AttLoveMarkMode>() {
        public AttLoveMarkMode createFromParcel(Parcel in) {
            return new AttLoveMarkMode(in);
        }

        public AttLoveMarkMode[] newArray(int size) {
            return new AttLoveMarkMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getId());
        dest.writeInt(this.getSelfCID());
        dest.writeInt(this.getTargetCID());
        dest.writeLong(this.getInsertTime());
        dest.writeString(this.getGps());
        dest.writeInt(this.getFlag());

        // Written as an array, not a single value, to match the reader, which allocates exactly
        // one element.
        boolean[] arrs = {this.isIng()};

        dest.writeBooleanArray(arrs);

        dest.writeString(this.getTargetNickname());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSelfCID() {
        return selfCID;
    }

    public void setSelfCID(int selfCID) {
        this.selfCID = selfCID;
    }

    public int getTargetCID() {
        return targetCID;
    }

    public void setTargetCID(int targetCID) {
        this.targetCID = targetCID;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isIng() {
        return ing;
    }

    public void setIng(boolean ing) {
        this.ing = ing;
    }

    public String getTargetNickname() {
        return targetNickname;
    }

    public void setTargetNickname(String targetNickname) {
        this.targetNickname = targetNickname;
    }
}
