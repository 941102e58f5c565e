/*
 * Describes one blacklist operation: the operation type, the acting user's CID, and a list of
 * string entries. It parcels an int, an int, then the list via writeList. Its getters map to JSON
 * keys c1 to c3 through Jackson.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BlklistOpMode implements Parcelable {
    private int opFlag; //操作类型标识位，1 加入黑名单，2 从黑名单中移除
    private int operCID;  //操作人CID
    private List<String> tmpList; //黑名单列表


    public BlklistOpMode() {
    }

    public BlklistOpMode(Parcel in) {
        this.setOpFlag(in.readInt());
        this.setOperCID(in.readInt());
        // readArrayList returns a new ArrayList built from the values written by writeList; a null
        // list that was written is read back as null.
        this.setTmpList(in.readArrayList(List.class.getClassLoader()));
    }

    public static final Parcelable.Creator<BlklistOpMode> CREATOR = new Parcelable.Creator<BlklistOpMode>() {
        public BlklistOpMode createFromParcel(Parcel in) {
            return new BlklistOpMode(in);
        }

        public BlklistOpMode[] newArray(int size) {
            return new BlklistOpMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getOpFlag());
        dest.writeInt(this.getOperCID());
        // Each String element is stored with its type tag, so readArrayList can restore it without
        // a custom loader.
        dest.writeList(this.getTmpList());
    }

    @JsonProperty("c1")
    public int getOpFlag() {
        return opFlag;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    @JsonProperty("c2")
    public int getOperCID() {
        return operCID;
    }

    public void setOperCID(int operCID) {
        this.operCID = operCID;
    }

    @JsonProperty("c3")
    public List<String> getTmpList() {
        return tmpList;
    }

    public void setTmpList(List<String> tmpList) {
        this.tmpList = tmpList;
    }
}
