package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 队伍消息模型
 */
public class TmMsgMode implements Parcelable {
    //队伍ID
    private int tmID;
    //频道ID
    private int tcID;
    //消息内容
    private String msgCnt;
    //服务器接收时间戳
    private long svRcvTime;
    //消息ID
    private long tmMsgID;
    //构造函数
    public TmMsgMode(){}
    /**
     * Reads tmID, tcID, msgCnt, svRcvTime, tmMsgID in the order writeToParcel writes them. The two
     * ints and the two longs sit side by side, so swapping a pair would misread values silently
     * instead of failing.
     */
    public TmMsgMode(Parcel in){
        //读取队伍ID
        setTmID(in.readInt());
        //读取频道ID
        setTcID(in.readInt());
        //读取消息内容
        setMsgCnt(in.readString());
        //读取服务器接收时间戳
        setSvRcvTime(in.readLong());
        //读取消息ID
        setTmMsgID(in.readLong());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写队伍ID
        dest.writeInt(getTmID());
        //写频道ID
        dest.writeInt(getTcID());
        //写消息内容
        dest.writeString(getMsgCnt());
        //写服务器接收时间戳
        dest.writeLong(getSvRcvTime());
        //写消息ID
        dest.writeLong(getTmMsgID());
    }
    /**
     * Android needs this public static final CREATOR to rebuild TmMsgMode from a Parcel.
     */
    public static final Parcelable.Creator<TmMsgMode> CREATOR = new Creator<TmMsgMode>() {
        public TmMsgMode createFromParcel(Parcel in) {
            return new TmMsgMode(in);
        }
        public TmMsgMode[] newArray(int size) {
            return new TmMsgMode[size];
        }
    };
    /**
     * 获取队伍ID
     * @return　队伍ID
     */
    @JsonProperty("c1")
    public int getTmID() {
        // JSON keys c1 to c5 come from the annotations and define the wire format, whatever the
        // getters are named.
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
     * 获取频道ID
     * @return　频道ID
     */
    @JsonProperty("c2")
    public int getTcID() {
        return tcID;
    }
    /**
     * 设置频道ID
     * @param tcID　频道ID
     */
    public void setTcID(int tcID) {
        this.tcID = tcID;
    }

    /**
     * 获取消息内容
     * @return　消息内容
     */
    @JsonProperty("c3")
    public String getMsgCnt() {
        return msgCnt;
    }
    /**
     * 设置消息内容
     * @param msgCnt　消息内容
     */
    public void setMsgCnt(String msgCnt) {
        this.msgCnt = msgCnt;
    }

    /**
     * 获取服务器接收时间戳
     * @return　服务器接收时间戳
     */
    @JsonProperty("c4")
    public long getSvRcvTime() {
        return svRcvTime;
    }
    /**
     * 设置服务器接收时间戳
     * @param svRcvTime　服务器接收时间戳
     */
    public void setSvRcvTime(long svRcvTime) {
        this.svRcvTime = svRcvTime;
    }

    /**
     * 获取消息ID
     * @return　消息ID
     */
    @JsonProperty("c5")
    public long getTmMsgID() {
        return tmMsgID;
    }
    /**
     * 设置消息ID
     * @param tmMsgID　消息ID
     */
    public void setTmMsgID(long tmMsgID) {
        this.tmMsgID = tmMsgID;
    }
}
