/*
 * Describes one follow or unfollow operation: the operation kind, which member acted, the acting
 * user as an AtMode, and the relation category. It parcels int, int, the nested AtMode, then int.
 * Its getters map to JSON keys c1 to c4 through Jackson.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AttLoveMarkOpMode implements Parcelable {
    private int   opFlag;   //标识操作类型，1 表示添加，2 表示取消关注
    private int   opMem;    //操作成员，1 表示关注人，2 表示被关注人
    /**
     * A nested Parcelable. writeParcelable stores its class name before its own fields, so the
     * reader must pass a class loader that can find AtMode.
     */
    private AtMode optor;    //操作人
    private int   wdType;  //1 不分对象 2 邻居类 / 3 大链友 / 4 生意圈

    public AttLoveMarkOpMode() {
    }

    public AttLoveMarkOpMode(Parcel in) {
        this.setOpFlag(in.readInt());
        this.setOpMem(in.readInt());
        // Uses AtMode's own class loader so the nested object's class can be resolved. A null
        // optor written with writeParcelable is read back as null.
        this.setOptor((AtMode) in.readParcelable(AtMode.class.getClassLoader()));
        this.setWdType(in.readInt());
    }

    public static final Parcelable.Creator<AttLoveMarkOpMode> CREATOR = new Parcelable.Creator<AttLoveMarkOpMode>() {
        public AttLoveMarkOpMode createFromParcel(Parcel in) {
            return new AttLoveMarkOpMode(in);
        }

        public AttLoveMarkOpMode[] newArray(int size) {
            return new AttLoveMarkOpMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getOpFlag());
        dest.writeInt(this.getOpMem());
        dest.writeParcelable(this.getOptor(), flags);
        dest.writeInt(this.getWdType());
    }

    @JsonProperty("c1")
    public int getOpFlag() {
        return opFlag;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    @JsonProperty("c2")
    public int getOpMem() {
        return opMem;
    }

    public void setOpMem(int opMem) {
        this.opMem = opMem;
    }

    @JsonProperty("c3")
    public AtMode getOptor() {
        return optor;
    }

    public void setOptor(AtMode optor) {
        this.optor = optor;
    }

    @JsonProperty("c4")
    public int getWdType() {
        return wdType;
    }

    public void setWdType(int wdType) {
        this.wdType = wdType;
    }
}
