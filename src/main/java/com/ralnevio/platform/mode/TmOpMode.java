package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 队伍操作模型
 */
public class TmOpMode implements Parcelable {
    /*
     *携带队伍信息
     */
    private TmMode teamMode;
    /*
     *队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限)
     */
    private int operFlag;
    /*
     *操作成员列表
     */
    private List<TmMemMode> operMems;
    /*
     *操作者id信息
     */
    private TmMemMode operator;
    /*
     *是否屏蔽队消息记录
     */
    private boolean shieldMsg;
    /*
     *是否同意
     */
    private boolean agree;
    /*
     *错误码
     */
    private int eCode;
    /*
     *错误原因说明
     */
    private String eReason;
    /*
     *用户填写留言
     */
    private String comment;
    //构造函数
    public TmOpMode(){}
    /**
     * The read order must match writeToParcel: teamMode, operFlag, operMems, operator, shieldMsg,
     * agree, eCode, eReason, comment. Nested models are read with their own class loaders so their
     * CREATORs can be found. A null teamMode or operator written on the other side reads back as
     * null.
     */
    public TmOpMode(Parcel in){
        //读取携带队伍信息
        setTeamMode((TmMode) in.readParcelable(TmMode.class.getClassLoader()));
        //读取队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限)
        setOperFlag(in.readInt());
        //读取操作成员列表
        setOperMems(in.readArrayList(TmMemMode.class.getClassLoader()));
        //读取操作者id信息
        setOperator((TmMemMode) in.readParcelable(TmMemMode.class.getClassLoader()));
        //读取是否屏蔽队消息记录
        boolean[] flags = new boolean[1];
        // The buffer has length 1 to match the one-element array written. It is reused for agree
        // right after, so shieldMsg is copied out first.
        in.readBooleanArray(flags);
        setShieldMsg(flags[0]);
        //读取是否同意
        in.readBooleanArray(flags);
        setAgree(flags[0]);
        //读取错误码
        seteCode(in.readInt());
        //读取错误原因说明
        seteReason(in.readString());
        //读取用户填写留言
        setComment(in.readString());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The flags argument is passed to the nested writeParcelable calls, so teamMode and operator
     * are written with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写携带队伍信息
        dest.writeParcelable(getTeamMode(),flags);
        //写队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限)
        dest.writeInt(getOperFlag());
        //写操作成员列表
        dest.writeList(getOperMems());
        //写操作者id信息
        dest.writeParcelable(getOperator(),flags);
        //写是否屏蔽队消息记录
        dest.writeBooleanArray(new boolean[]{isShieldMsg()});
        //写是否同意
        dest.writeBooleanArray(new boolean[]{isAgree()});
        //写错误码
        dest.writeInt(geteCode());
        //写错误原因说明
        dest.writeString(geteReason());
        //写用户填写留言
        dest.writeString(getComment());
    }
    /**
     * Android needs this public static final CREATOR to rebuild TmOpMode, including when it is
     * nested in another parcel.
     */
    public static final Parcelable.Creator<TmOpMode> CREATOR = new Creator<TmOpMode>() {
        public TmOpMode createFromParcel(Parcel in) {
            return new TmOpMode(in);
        }
        public TmOpMode[] newArray(int size) {
            return new TmOpMode[size];
        }
    };
    /**
     * 获取携带队伍信息
     * @return　携带队伍信息
     */
    @JsonProperty("c1")
    public TmMode getTeamMode() {
        return teamMode;
    }
    /**
     * 设置携带队伍信息
     * @param teamMode　携带队伍信息
     */
    public void setTeamMode(TmMode teamMode) {
        this.teamMode = teamMode;
    }

    /**
     * 获取队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限)
     * @return　队伍操作
     */
    @JsonProperty("c2")
    public int getOperFlag() {
        // No range check is made; any int passes through the Parcel and JSON unchanged, so the 0
        // to 9 codes are not enforced here.
        return operFlag;
    }
    /**
     * 设置队伍操作
     * @param operFlag　队伍操作(0 创建 1 加入 2 接受邀请 3 审核 4 删除成员 5 退出 6 转让 7 添加频道 8 删除频道 9 修改权限)
     */
    public void setOperFlag(int operFlag) {
        this.operFlag = operFlag;
    }

    /**
     * 获取操作成员列表
     * @return　操作成员列表
     */
    @JsonProperty("c3")
    public List<TmMemMode> getOperMems() {
        // Returns the stored list itself, not a copy, so changes made by the caller affect this
        // object.
        return operMems;
    }
    /**
     * 设置操作成员列表
     * @param operMems　操作成员列表
     */
    public void setOperMems(List<TmMemMode> operMems) {
        this.operMems = operMems;
    }

    /**
     * 获取操作者id
     * @return　操作者id
     */
    @JsonProperty("c4")
    public TmMemMode getOperator() {
        return operator;
    }
    /**
     * 设置操作者id
     *
     * @param operator 操作者id
     */
    public void setOperator(TmMemMode operator) {
        this.operator = operator;
    }

    /**
     * 是否屏蔽队消息记录
     * @return　是否屏蔽队消息记录
     */
    @JsonProperty("c5")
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
     * 获取是否同意
     * @return　是否同意
     */
    @JsonProperty("c6")
    public boolean isAgree() {
        return agree;
    }
    /**
     * 设置是否同意
     * @param agree　是否同意
     */
    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    /**
     * 获取错误码
     * @return　错误码
     */
    @JsonProperty("c7")
    public int geteCode() {
        return eCode;
    }
    /**
     * 设置错误码
     * @param eCode　错误码
     */
    public void seteCode(int eCode) {
        this.eCode = eCode;
    }

    /**
     * 获取错误原因说明
     * @return　错误原因说明
     */
    @JsonProperty("c8")
    public String geteReason() {
        return eReason;
    }
    /**
     * 设置错误原因说明
     * @param eReason　错误原因说明
     */
    public void seteReason(String eReason) {
        this.eReason = eReason;
    }

    /**
     * 获取用户填写留言
     * @return　用户填写留言
     */
    @JsonProperty("c9")
    public String getComment() {
        return comment;
    }
    /**
     * 设置用户填写留言
     * @param comment　用户填写留言
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
}
