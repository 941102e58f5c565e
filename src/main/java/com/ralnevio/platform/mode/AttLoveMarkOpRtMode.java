/*
 * Carries the result of a follow operation: the operation kind it answers, whether it succeeded,
 * and an error code. It parcels an int, a one-element boolean array, then an int, in that order on
 * both sides. Its getters appear in JSON as c1 to c3.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AttLoveMarkOpRtMode implements Parcelable {
    private int     opFlag;     //标识操作类型
    private boolean operSuc;    //操作是否成功
    private int     errCode;    //错误码

    public AttLoveMarkOpRtMode() {
    }

    public AttLoveMarkOpRtMode(Parcel in) {
        this.setOpFlag(in.readInt());

        // The success flag is read into a one-element array matching the writer, and only then is
        // the error code read, keeping the write order.
        boolean[] arrs = new boolean[1];
        in.readBooleanArray(arrs);
        this.setOperSuc(arrs[0]);

        this.setErrCode(in.readInt());
    }

    public static final Parcelable.Creator<AttLoveMarkOpRtMode> CREATOR = new Parcelable.Creator<AttLoveMarkOpRtMode>() {
        public AttLoveMarkOpRtMode createFromParcel(Parcel in) {
            return new AttLoveMarkOpRtMode(in);
        }

        public AttLoveMarkOpRtMode[] newArray(int size) {
            return new AttLoveMarkOpRtMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getOpFlag());

        // The boolean sits between the two ints; moving it would shift errCode on read.
        boolean[] arrs = {this.isOperSuc()};

        dest.writeBooleanArray(arrs);

        dest.writeInt(this.getErrCode());
    }

    @JsonProperty("c1")
    public int getOpFlag() {
        return opFlag;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    @JsonProperty("c2")
    public boolean isOperSuc() {
        return operSuc;
    }

    public void setOperSuc(boolean operSuc) {
        this.operSuc = operSuc;
    }

    @JsonProperty("c3")
    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
