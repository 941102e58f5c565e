/*
 * Holds one blacklist entry: the owner's CID, the blocked user's CID, the time it was added, and
 * the blocked user's name. It moves through an Android Parcel as int, int, long, string, and the
 * Parcel constructor reads that same sequence back.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 黑名单数据库对象
 */
public class BlacklistMode implements Parcelable {
    private int blk_selfUid;  //用户自己的CID
    private int blk_targetUid;  //被拉黑人的CID
    private long blk_time;  //加入黑名单的时间
    private String blk_name; //被拉黑人的名称

    /**
     * Leaves the IDs and time at zero and the name null until they are set.
     */
    public BlacklistMode() {

    }

    public BlacklistMode(Parcel in) {
        this.setBlk_selfUid(in.readInt());
        this.setBlk_targetUid(in.readInt());
        // The time is read as a long to match writeLong in writeToParcel; swapping it with an int
        // read would misalign the name.
        this.setBlk_time(in.readLong());
        this.setBlk_name(in.readString());
    }

    public static final Parcelable.Creator<BlacklistMode> CREATOR = new Parcelable.Creator<BlacklistMode>() {
        public BlacklistMode createFromParcel(Parcel in) {
            return new BlacklistMode(in);
        }

        public BlacklistMode[] newArray(int size) {
            return new BlacklistMode[size];
        }
    };

    public int getBlk_selfUid() {
        return blk_selfUid;
    }

    public void setBlk_selfUid(int blk_selfUid) {
        this.blk_selfUid = blk_selfUid;
    }

    public int getBlk_targetUid() {
        return blk_targetUid;
    }

    public void setBlk_targetUid(int blk_targetUid) {
        this.blk_targetUid = blk_targetUid;
    }

    public long getBlk_time() {
        return blk_time;
    }

    public void setBlk_time(long blk_time) {
        this.blk_time = blk_time;
    }

    public String getBlk_name() {
        return blk_name;
    }

    public void setBlk_name(String blk_name) {
        this.blk_name = blk_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sits after the accessors here but must still mirror the constructor's read order field for
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getBlk_selfUid());
        dest.writeInt(this.getBlk_targetUid());
        dest.writeLong(this.getBlk_time());
        dest.writeString(this.getBlk_name());
    }
}
