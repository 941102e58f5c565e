package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 队伍操作返回数据
 */
public class TmOpRtMode implements Parcelable {
    //操作是否成功（true成功，false失败）
    private boolean operSuc = false;
    //队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限 10 隐藏队伍)
    private int operFlag;
    //错误代码
    private int errorCode;

    //构造函数
    public TmOpRtMode(){}
    /**
     * Reads operSuc, operFlag, errorCode in the write order. The boolean comes first as a
     * one-element array, so the buffer length must stay 1 to match.
     */
    public TmOpRtMode(Parcel in){
        //读取操作是否成功（true成功，false失败）
        boolean[] flags = new boolean[1];
        in.readBooleanArray(flags);
        setOperSuc(flags[0]);
        //读取队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限 10 隐藏队伍)
        setOperFlag(in.readInt());
        //错误代码
        setErrorCode(in.readInt());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写操作是否成功（true成功，false失败）
        dest.writeBooleanArray(new boolean[]{isOperSuc()});
        //队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限 10 隐藏队伍)
        dest.writeInt(getOperFlag());
        //错误代码
        dest.writeInt(getErrorCode());
    }
    /**
     * Android needs this public static final CREATOR to rebuild TmOpRtMode from a Parcel.
     */
    public static final Parcelable.Creator<TmOpRtMode> CREATOR = new Creator<TmOpRtMode>() {
        public TmOpRtMode createFromParcel(Parcel in) {
            return new TmOpRtMode(in);
        }
        public TmOpRtMode[] newArray(int size) {
            return new TmOpRtMode[size];
        }
    };
    /**
     * 获取操作是否成功（true成功，false失败）
     * @return　操作是否成功（true成功，false失败）
     */
    @JsonProperty("c1")
    public boolean isOperSuc() {
        // A new instance starts with operSuc false, so a result counts as a failure until
        // setOperSuc(true) is called.
        return operSuc;
    }
    /**
     * 设置操作是否成功
     * @param operSuc　操作是否成功（true成功，false失败）
     */
    public void setOperSuc(boolean operSuc) {
        this.operSuc = operSuc;
    }

    /**
     * 获取队伍操作
     * @return　队伍操作
     */
    @JsonProperty("c2")
    public int getOperFlag() {
        // Values are not range-checked; per the field comment, 10 is a valid code here but is
        // absent from TmOpMode's list.
        return operFlag;
    }
    /**
     * 设置队伍操作
     * @param operFlag　队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限 10 隐藏队伍)
     */
    public void setOperFlag(int operFlag) {
        this.operFlag = operFlag;
    }

    /**
     * 获取错误代码
     * @return　错误代码
     */
    @JsonProperty("c3")
    public int getErrorCode() {
        return errorCode;
    }
    /**
     * 设置错误代码
     * @param errorCode　错误代码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
