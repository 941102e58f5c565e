/*
 * Carries the outcome of a group-chat operation: a success flag, the operation code it answers, an
 * error code and a returned id. It converts to and from an Android Parcel in a fixed order of
 * boolean array then three ints, and exposes the short JSON keys c1 to c4 on its getters.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群聊操作返回信息
 *
 * @FileName com.ralnevio.platform.mode:TmCnlOpRtMode.java
 */
public class TmCnlOpRtMode implements Parcelable {
    /**
     * Starts false, so an instance built with the no-argument constructor reports failure until
     * setOpSuc(true) is called.
     */
    private boolean opSuc = false;
    private int opFlag;//操作类型
    private int eCode;
    private int rtID;

    public TmCnlOpRtMode() {}

    public TmCnlOpRtMode(Parcel in) {
        // A one-element array sized to match the writer; readBooleanArray rejects a length
        // mismatch.
        boolean[] ats = new boolean[1];
        in.readBooleanArray(ats);
        setOpSuc(ats[0]);
        setOpFlag(in.readInt());
        seteCode(in.readInt());
        setRtID(in.readInt());
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public static final Creator<TmCnlOpRtMode> CREATOR = new Creator<TmCnlOpRtMode>() {

        @Override
        public TmCnlOpRtMode[] newArray(int size) {
            return new TmCnlOpRtMode[size];
        }

        @Override
        public TmCnlOpRtMode createFromParcel(Parcel source) {
            return new TmCnlOpRtMode(source);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence: success flag as a one-element boolean array, then opFlag, eCode and rtID as
        // ints, matching the Parcel constructor.
        dest.writeBooleanArray(new boolean[]{isOpSuc()});
        dest.writeInt(getOpFlag());
        dest.writeInt(geteCode());
        dest.writeInt(getRtID());

    }

    public void setOpSuc(boolean opSuc) {
        this.opSuc = opSuc;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    public void seteCode(int eCode) {
        this.eCode = eCode;
    }

    public void setRtID(int rtID) {
        this.rtID = rtID;
    }

    /**
     * The JSON key is taken from the annotation value, not from the method name.
     */
    @JsonProperty("c1")
    public boolean isOpSuc() {
        return opSuc;
    }

    @JsonProperty("c2")
    public int getOpFlag() {
        return opFlag;
    }

    @JsonProperty("c3")
    public int geteCode() {
        return eCode;
    }

    @JsonProperty("c4")
    public int getRtID() {
        return rtID;
    }
}
