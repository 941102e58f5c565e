/*
 * Holds one team join request or team invitation so it can be passed in an Android Parcel or
 * mapped to JSON. writeToParcel and the Parcel constructor must walk the same eight values in the
 * same order: the flag, operator CID, team ID, team name, note, operator name, invitee CID and
 * invitee name. The getters carry Jackson names c1 to c8, so serialized JSON uses those short keys
 * instead of the field names.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApyForOrBeInvtJnTmMode implements Parcelable {
    private boolean beInvt;
    private int     opCID;
    private int     tmID; //战队ID
    private String  tmName; //战队名称
    private String  cmt; //备注信息, 如:申请时附带的留言信息
    private String  opName; //编辑人名称

    /**
     * The invitee fields come after the operator block, and both parcel methods keep them at the
     * end of the stream.
     */
    private int    invtCID;
    private String invtName;

    public ApyForOrBeInvtJnTmMode() {
    }

    public ApyForOrBeInvtJnTmMode(Parcel in) {
        // The boolean travels as a one-element array. The array read here must have the same
        // length as the one written in writeToParcel, because Parcel.readBooleanArray rejects a
        // length mismatch.
        boolean[] arrs = new boolean[1];
        in.readBooleanArray(arrs);
        this.setBeInvt(arrs[0]);
        this.setOpCID(in.readInt());
        this.setTmID(in.readInt());
        this.setTmName(in.readString());
        this.setCmt(in.readString());
        this.setOpName(in.readString());

        this.setInvtCID(in.readInt());
        this.setInvtName(in.readString());
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a parcel;
     * createFromParcel just delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ApyForOrBeInvtJnTmMode> CREATOR = new Parcelable.Creator<ApyForOrBeInvtJnTmMode>() {
        public ApyForOrBeInvtJnTmMode createFromParcel(Parcel in) {
            return new ApyForOrBeInvtJnTmMode(in);
        }

        public ApyForOrBeInvtJnTmMode[] newArray(int size) {
            return new ApyForOrBeInvtJnTmMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wraps the flag in a one-element array to mirror the read side, which expects exactly one
        // element.
        boolean[] arrs = {this.isBeInvt()};

        dest.writeBooleanArray(arrs);
        dest.writeInt(this.getOpCID());
        dest.writeInt(this.getTmID());
        dest.writeString(this.getTmName());
        dest.writeString(this.getCmt());
        dest.writeString(this.getOpName());
        dest.writeInt(this.getInvtCID());
        dest.writeString(this.getInvtName());
    }

    /**
     * self   pect       通知由对方发给我，我申请入队。否则发起入队邀请
     * 1       0         邀请成员入队，不需要对方确认，到时再通知
     * 1       1         申请入队，不需要对方同意，到时再确认
     * 0       0         等同于大于0的情况
     */
    @JsonProperty("c1")
    public boolean isBeInvt() {
        return beInvt;
    }

    public void setBeInvt(boolean beInvt) {
        this.beInvt = beInvt;
    }

    /**
     * 操作者CID,请求入队者CID/发起入队邀请人CID
     */
    @JsonProperty("c2")
    public int getOpCID() {
        return opCID;
    }

    public void setOpCID(int opCID) {
        this.opCID = opCID;
    }

    @JsonProperty("c3")
    public int getTmID() {
        return tmID;
    }

    public void setTmID(int tmID) {
        this.tmID = tmID;
    }

    @JsonProperty("c4")
    public String getTmName() {
        return tmName;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

    @JsonProperty("c5")
    public String getCmt() {
        return cmt;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
    }

    @JsonProperty("c6")
    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    @JsonProperty("c7")
    public int getInvtCID() {
        return invtCID;
    }

    public void setInvtCID(int invtCID) {
        this.invtCID = invtCID;
    }

    @JsonProperty("c8")
    public String getInvtName() {
        return invtName;
    }

    public void setInvtName(String invtName) {
        this.invtName = invtName;
    }

}
