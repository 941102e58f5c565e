/*
 * Carries one team's in-team settings (team ID, whether team messages are shielded, whether
 * do-not-disturb is on) through Android Parcels and, by the getters' annotations, Jackson JSON
 * keys c1 to c3. The Parcel constructor must read values in exactly the order writeToParcel writes
 * them: an int, then two one-element boolean arrays.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 队内设置属性
 */
public class TmSetMode implements Parcelable {
    //队伍ID
    private int tmID;
    //是否屏蔽队消息记录（true屏蔽，false未屏蔽）
    private boolean shieldMsg;
    //是否开启免打扰模式（true开启，false未开启）
    private boolean noDisturb;
    //构造函数
    public TmSetMode(){}
    /**
     * Reading in any other order would hand each value to the wrong field.
     */
    public TmSetMode(Parcel in){
        //读取队伍ID
        setTmID(in.readInt());
        //读取是否屏蔽队消息记录（true屏蔽，false未屏蔽）
        boolean[] flags = new boolean[1];
        // Android's readBooleanArray throws if the stored length differs from the array passed in,
        // so each flag is written and read as a one-element array, and flags is reused.
        in.readBooleanArray(flags);
        setShieldMsg(flags[0]);
        //读取是否开启免打扰模式（true开启，false未开启）
        in.readBooleanArray(flags);
        setNoDisturb(flags[0]);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写队伍ID
        dest.writeInt(getTmID());
        //写是否屏蔽队消息记录（true屏蔽，false未屏蔽）
        dest.writeBooleanArray(new boolean[]{isShieldMsg()});
        //写是否开启免打扰模式（true开启，false未开启）
        dest.writeBooleanArray(new boolean[]{isNoDisturb()});
    }
    /**
     * Android finds this static CREATOR field by name to rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TmSetMode> CREATOR = new Creator<TmSetMode>() {
        public TmSetMode createFromParcel(Parcel in) {
            return new TmSetMode(in);
        }
        public TmSetMode[] newArray(int size) {
            return new TmSetMode[size];
        }
    };
    /**
     * 获取队伍ID
     * @return　队伍ID
     */
    @JsonProperty("c1")
    public int getTmID() {
        return tmID;
    }
    /**
     * 设置队伍ID
     * @param tmID　队伍ID
     */
    public void setTmID(int tmID) {
        this.tmID = tmID;
    }

    /**
     * 是否屏蔽队消息记录
     * @return　是否屏蔽队消息记录
     */
    @JsonProperty("c2")
    public boolean isShieldMsg() {
        return shieldMsg;
    }
    /**
     * 设置是否屏蔽队消息记录
     * @param shieldMsg　是否屏蔽队消息记录
     */
    public void setShieldMsg(boolean shieldMsg) {
        this.shieldMsg = shieldMsg;
    }

    /**
     * 是否开启免打扰模式
     * @return　是否开启免打扰模式
     */
    @JsonProperty("c3")
    public boolean isNoDisturb() {
        return noDisturb;
    }
    /**
     * 设置是否开启免打扰模式
     * @param noDisturb　是否开启免打扰模式
     */
    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }
}
