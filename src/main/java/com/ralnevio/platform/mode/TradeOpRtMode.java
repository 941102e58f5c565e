/*
 * Carries the outcome of one operation as five values. It crosses Android process or component
 * boundaries as a Parcelable, and it maps to JSON through the Jackson names c1 to c5 set on its
 * getters. writeToParcel and the Parcel constructor must visit the fields in the same sequence:
 * opSuc, opFlag, eCode, tID, then qrCode.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TradeOpRtMode implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public, static and named exactly this.
     */
    public static final Parcelable.Creator<TradeOpRtMode> CREATOR = new Parcelable.Creator<TradeOpRtMode>() {

        @Override // android.os.Parcelable.Creator
        public TradeOpRtMode createFromParcel(Parcel source) {
            return new TradeOpRtMode(source);
        }

        @Override // android.os.Parcelable.Creator
        public TradeOpRtMode[] newArray(int size) {
            return new TradeOpRtMode[size];
        }
    };
    private int eCode;
    private int opFlag;
    private String qrCode;
    private int tID;
    /**
     * Starts as false, so an instance that is built but never set reports no success.
     */
    private boolean opSuc = false;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public TradeOpRtMode(Parcel source) {
        // readBooleanArray needs an array whose length equals the one written, which is one here;
        // any other size makes the read throw.
        boolean[] tmp_reader = new boolean[1];
        source.readBooleanArray(tmp_reader);
        setOpSuc(tmp_reader[0]);
        setOpFlag(source.readInt());
        seteCode(source.readInt());
        settID(source.readInt());
        // qrCode may be null, because writeString and readString carry a null string across
        // unchanged.
        setQrCode(source.readString());
    }

    public TradeOpRtMode() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{isOpSuc()});
        dest.writeInt(getOpFlag());
        dest.writeInt(geteCode());
        dest.writeInt(gettID());
        dest.writeString(getQrCode());
    }

    @JsonProperty("c1")
    public boolean isOpSuc() {
        return this.opSuc;
    }

    public void setOpSuc(boolean opSuc) {
        this.opSuc = opSuc;
    }

    @JsonProperty("c2")
    public int getOpFlag() {
        return this.opFlag;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    @JsonProperty("c3")
    public int geteCode() {
        return this.eCode;
    }

    public void seteCode(int eCode) {
        this.eCode = eCode;
    }

    @JsonProperty("c4")
    public int gettID() {
        return this.tID;
    }

    public void settID(int tID) {
        this.tID = tID;
    }

    @JsonProperty("c5")
    public String getQrCode() {
        return this.qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
