package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 交易相关模型
 */
public class TradeOpMode implements Parcelable {
    /*
     *交易操作类型(0创建店铺 1创建能量店 2关闭能量店 3删除能量店 4停业能量店 5复业能量店 6修改能量店
     *7创建商品 8修改商品 9删除商品 10禁用商品 11启用商品 12评论商品 13购买商品 14支付货款 15评论购买
     *16版本更新 17第三方商品评论 18评论第三方)
     */
    private int opFlag;
    /*
     *店铺信息（包含交易商户为企业时的店铺或能量店信息）
     */
    private ShopInfo spInfo;
    /*
     *商品信息
     */
    private CmdtInfo cmdtInfo;
    /*
     *商品评论信息
     */
    private CmdtCmtInfo cmdtCmtInfo;
    /*
     *购物信息（包含创建购物、修改购物、支付货款、评论购买历史、版本更新功能时的购物信息）
     */
    private PurInfo purInfo;
    /*
     *目标卡信息
     */
    private DstCardInfo dcInfo;
    /*
     *授权@成员列表
     */
    private List<String> operMems;
    /*
     *错误号
     */
    private int eCode;
    /*
     *错误说明
     */
    private String eReason;
    /*
     *非平台用户操作者信息
     */
    private AtMode operator;
    //构造函数
    public TradeOpMode(){}
    /**
     * The read order is opFlag, spInfo, cmdtInfo, dcInfo, operMems, eCode, eReason, cmdtCmtInfo,
     * purInfo, operator. It follows writeToParcel, not the field declarations, where cmdtCmtInfo
     * and purInfo come before dcInfo, so follow writeToParcel when adding a field. Each nested
     * model is read with its own class loader so its CREATOR can be found. Any of them written as
     * null reads back as null.
     */
    public TradeOpMode(Parcel in){
        //读取交易操作类型
        setOpFlag(in.readInt());
        //读取店铺信息（包含交易商户为企业时的店铺或能量店信息）
        setSpInfo((ShopInfo)in.readParcelable(ShopInfo.class.getClassLoader()));
        //读取商品信息
        setCmdtInfo((CmdtInfo) in.readParcelable(CmdtInfo.class.getClassLoader()));
        //读取目标卡信息
        setDcInfo((DstCardInfo) in.readParcelable(DstCardInfo.class.getClassLoader()));
        //读取授权@成员列表
        setOperMems(in.readArrayList(List.class.getClassLoader()));
        //读取错误号
        seteCode(in.readInt());
        //读取错误说明
        seteReason(in.readString());
        //读取商品评论信息
        setCmdtCmtInfo((CmdtCmtInfo) in.readParcelable(CmdtCmtInfo.class.getClassLoader()));
        //读取购物信息（包含创建购物、修改购物、支付货款、评论购买历史、版本更新功能时的购物信息）
        setPurInfo((PurInfo) in.readParcelable(PurInfo.class.getClassLoader()));
        //读取非平台用户操作者信息
        setOperator((AtMode) in.readParcelable(AtMode.class.getClassLoader()));
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The flags argument is passed to every nested writeParcelable call. The order below is the
     * wire format the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写交易操作类型
        dest.writeInt(getOpFlag());
        //写店铺信息（包含交易商户为企业时的店铺或能量店信息）
        dest.writeParcelable(getSpInfo(),flags);
        //写商品信息
        dest.writeParcelable(getCmdtInfo(),flags);
        //写目标卡信息
        dest.writeParcelable(getDcInfo(),flags);
        //写授权@成员列表
        dest.writeList(getOperMems());
        //写错误号
        dest.writeInt(geteCode());
        //写错误说明
        dest.writeString(geteReason());
        //写商品评论信息
        dest.writeParcelable(getCmdtCmtInfo(),flags);
        //写购物信息（包含创建购物、修改购物、支付货款、评论购买历史、版本更新功能时的购物信息）
        dest.writeParcelable(getPurInfo(),flags);
        //写非平台用户操作者信息
        dest.writeParcelable(getOperator(), flags);
    }
    /**
     * Android needs this public static final CREATOR to rebuild TradeOpMode from a Parcel.
     */
    public static final Parcelable.Creator<TradeOpMode> CREATOR = new Creator<TradeOpMode>() {
        public TradeOpMode createFromParcel(Parcel in) {
            return new TradeOpMode(in);
        }
        public TradeOpMode[] newArray(int size) {
            return new TradeOpMode[size];
        }
    };
    /**
     * 获取交易操作类型
     * @return　交易操作类型
     */
    @JsonProperty("c1")
    public int getOpFlag() {
        // Any int is stored; the 0 to 18 operation codes in the field comment are not checked
        // here.
        return opFlag;
    }
    /**
     * 设置交易操作类型
     * @param opFlag　交易操作类型
     */
    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    /**
     * 获取店铺信息
     * @return　店铺信息
     */
    @JsonProperty("c2")
    public ShopInfo getSpInfo() {
        return spInfo;
    }
    /**
     * 设置店铺信息
     * @param spInfo　店铺信息
     */
    public void setSpInfo(ShopInfo spInfo) {
        this.spInfo = spInfo;
    }

    /**
     * 获取商品信息
     * @return　商品信息
     */
    @JsonProperty("c3")
    public CmdtInfo getCmdtInfo() {
        return cmdtInfo;
    }
    /**
     * 设置商品信息
     * @param cmdtInfo　商品信息
     */
    public void setCmdtInfo(CmdtInfo cmdtInfo) {
        this.cmdtInfo = cmdtInfo;
    }

    /**
     * 获取目标卡信息
     * @return　目标卡信息
     */
    @JsonProperty("c4")
    public DstCardInfo getDcInfo() {
        // JSON keys c1 to c9 and ca follow the getters, not the Parcel order. Jackson matches by
        // key, so order matters only for the Parcel, never for JSON.
        return dcInfo;
    }
    /**
     * 设置目标卡信息
     * @param dcInfo　目标卡信息
     */
    public void setDcInfo(DstCardInfo dcInfo) {
        this.dcInfo = dcInfo;
    }

    /**
     * 获取授权@成员列表
     * @return　授权@成员列表
     */
    @JsonProperty("c5")
    public List<String> getOperMems() {
        // Returns the stored list itself, not a copy, so changes made by the caller affect this
        // object.
        return operMems;
    }
    /**
     * 设置授权@成员列表
     * @param operMems　授权@成员列表
     */
    public void setOperMems(List<String> operMems) {
        this.operMems = operMems;
    }

    /**
     * 获取错误号
     * @return　错误号
     */
    @JsonProperty("c6")
    public int geteCode() {
        return eCode;
    }
    /**
     * 设置错误号
     * @param eCode　错误号
     */
    public void seteCode(int eCode) {
        this.eCode = eCode;
    }

    /**
     * 获取错误说明
     * @return　错误说明
     */
    @JsonProperty("c7")
    public String geteReason() {
        return eReason;
    }
    /**
     * 设置错误说明
     * @param eReason　错误说明
     */
    public void seteReason(String eReason) {
        this.eReason = eReason;
    }

    /**
     * 获取商品评论信息
     * @return　商品评论信息
     */
    @JsonProperty("c8")
    public CmdtCmtInfo getCmdtCmtInfo() {
        return cmdtCmtInfo;
    }
    /**
     * 设置商品评论信息
     * @param cmdtCmtInfo　商品评论信息
     */
    public void setCmdtCmtInfo(CmdtCmtInfo cmdtCmtInfo) {
        this.cmdtCmtInfo = cmdtCmtInfo;
    }

    /**
     * 获取购物信息
     * @return　购物信息
     */
    @JsonProperty("c9")
    public PurInfo getPurInfo() {
        return purInfo;
    }
    /**
     * 设置购物信息
     * @param purInfo　购物信息
     */
    public void setPurInfo(PurInfo purInfo) {
        this.purInfo = purInfo;
    }

    /**
     * 获取非平台用户操作者信息
     * @return　非平台用户操作者信息
     */
    @JsonProperty("ca")
    public AtMode getOperator() {
        return operator;
    }
    /**
     * 设置非平台用户操作者信息
     * @param operator　非平台用户操作者信息
     */
    public void setOperator(AtMode operator) {
        this.operator = operator;
    }
}
