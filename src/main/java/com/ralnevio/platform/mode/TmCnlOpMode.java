/*
 * Bundles one group-chat operation: the affected group, an operation code, the members it targets,
 * the member who performed it, an auto-agree flag and an optional new comment. Its Parcel form
 * nests whole TmCnlMode, TmMemMode and TmCnlCmtMode objects, so each nested class's own read and
 * write order must stay consistent for this one to round-trip. JSON uses short keys c1 to c6 taken
 * from the getters.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 群聊操作信息
 *
 * @FileName com.ralnevio.platform.mode:TmCnlOpMode.java
 */
public class TmCnlOpMode implements Parcelable {
    private TmCnlMode tCnlMode;//操作的群聊信息
    private int opFlag;//操作类型
    private List<TmMemMode> opMems;//被邀请者信息
    private TmMemMode optor;//操作者信息
    private boolean agree; //是否自动同意加入
    private TmCnlCmtMode tmCnlCmtMode; //新评论信息


    public TmCnlOpMode() {}

    /**
     * Each nested object is rebuilt with its own class's loader so the framework can find that
     * class's CREATOR.
     */
    public TmCnlOpMode(Parcel in) {
        settCnlMode((TmCnlMode) in.readParcelable(TmCnlMode.class
                .getClassLoader()));
        setOpFlag(in.readInt());
        // opMems is written by writeList, which tags each TmMemMode element with its class name;
        // the TmMemMode loader is what lets readArrayList turn those back into TmMemMode objects.
        setOpMems(in.readArrayList(TmMemMode.class.getClassLoader()));
        setOptor((TmMemMode) in.readParcelable(TmMemMode.class
                .getClassLoader()));
        // A one-element array, since readBooleanArray needs a length that matches the array that
        // was written.
        boolean[] ats = new boolean[1];
        in.readBooleanArray(ats);
        setAgree(ats[0]);
        // Read last because it is written last; a null comment is written as a marker and comes
        // back as null.
        setTmCnlCmtMode((TmCnlCmtMode) in.readParcelable(TmCnlCmtMode.class.getClassLoader()));

    }

    /**
     * Returns 0; no file descriptors are held.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    public static final Creator<TmCnlOpMode> CREATOR = new Creator<TmCnlOpMode>() {

        @Override
        public TmCnlOpMode[] newArray(int size) {
            return new TmCnlOpMode[size];
        }

        @Override
        public TmCnlOpMode createFromParcel(Parcel source) {
            return new TmCnlOpMode(source);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here (group, int, member list, member, boolean array, comment) must match the
        // Parcel constructor; flags are handed down to every nested write.
        dest.writeParcelable(gettCnlMode(), flags);
        dest.writeInt(getOpFlag());
        dest.writeList(getOpMems());
        dest.writeParcelable(getOptor(), flags);
        dest.writeBooleanArray(new boolean[]{isAgree()});
        dest.writeParcelable(getTmCnlCmtMode(), flags);
    }

    public void settCnlMode(TmCnlMode tCnlMode) {
        this.tCnlMode = tCnlMode;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    public void setOpMems(List<TmMemMode> opMems) {
        this.opMems = opMems;
    }

    public void setOptor(TmMemMode optor) {
        this.optor = optor;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public void setTmCnlCmtMode(TmCnlCmtMode tmCnlCmtMode) {
        this.tmCnlCmtMode = tmCnlCmtMode;
    }

    /**
     * Jackson names the JSON fields by these annotation keys rather than by the getter names.
     */
    @JsonProperty("c1")
    public TmCnlMode gettCnlMode() {
        return tCnlMode;
    }

    @JsonProperty("c2")
    public int getOpFlag() {
        return opFlag;
    }

    @JsonProperty("c3")
    public List<TmMemMode> getOpMems() {
        return opMems;
    }

    @JsonProperty("c4")
    public TmMemMode getOptor() {
        return optor;

    }

    @JsonProperty("c5")
    public boolean isAgree() {
        return agree;
    }

    @JsonProperty("c6")
    public TmCnlCmtMode getTmCnlCmtMode() {
        return tmCnlCmtMode;
    }
}
