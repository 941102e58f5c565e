/*
 * Carries one discount card record in two forms: Jackson JSON through the annotated getters, and
 * an Android Parcel through writeToParcel and the Parcel constructor. The record covers the card,
 * its shop, its counters, two image lists, the receiver and a QR code. Each getter's @JsonProperty
 * gives its property one of the short keys c1 to c9 and ca to ch, and Jackson applies that name to
 * the matching setter as well. The Parcel path writes and reads the seventeen values in one fixed
 * order. Jackson needs the no-argument constructor to build an empty object before it calls the
 * setters.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DstCardInfo implements Parcelable {
    //"c1":879,         优惠ID
    // "c2":13104,      所属商家ID
    // "c3":"best",     优惠名称
    // "c4":"best",     优惠描述
    // "c5":0.800000,     折扣
    // "c6":155614L,      优惠创建时间
    // "c7":1,         优惠状态
    // "c8":3,         优惠类型
    // "c9”:["11","22"]，    优惠图片
    // "ca": "...",商家名称
    // "cb":6,    发放量
    // "cc":0,    使用量
    // "cd":2,     评论量
    // "ce":["11","22"] 商家LOGO
    // "cf": 100,  优惠接受者ID
    // "cg": 1,    优惠接受者类型
    // "ch":"qrCode"   二维码标识

    private int dcID;
    private int shopID;
    private String name;
    private String desc;
    /**
     * The value is kept as a float in both paths, so a JSON decimal is narrowed to float
     * precision, and writeFloat and readFloat carry it through the parcel unchanged.
     */
    private float discount;
    private long time;
    private int status;
    private int dcType;
    /**
     * This list of picture strings stays null when the JSON has no c9 key, and the parcel round
     * trip keeps a null list as null.
     */
    private List<String> dcPics;
    private String shopName;
    private int sendCunt;
    private int usedCunt;
    private int cmtCunt;
    /**
     * Like dcPics, this list is bound from a JSON array of strings (key ce) and may be null.
     */
    private List<String> shopLOGOs;
    private int rcvID;
    private int rcvType;
    private String qrCode;

    @JsonProperty("c1")
    public int getDcID() {
        return dcID;
    }

    public void setDcID(int dcID) {
        this.dcID = dcID;
    }

    @JsonProperty("c2")
    public int getShopID() {
        return shopID;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    @JsonProperty("c3")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("c4")
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JsonProperty("c5")
    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    @JsonProperty("c6")
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @JsonProperty("c7")
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @JsonProperty("c8")
    public int getDcType() {
        return dcType;
    }

    public void setDcType(int dcType) {
        this.dcType = dcType;
    }

    /**
     * Key c9 holds a JSON array of strings, which Jackson binds to this List<String>.
     */
    @JsonProperty("c9")
    public List<String> getDcPics() {
        return dcPics;
    }

    public void setDcPics(List<String> dcPics) {
        this.dcPics = dcPics;
    }

    @JsonProperty("ca")
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @JsonProperty("cb")
    public int getSendCunt() {
        return sendCunt;
    }

    public void setSendCunt(int sendCunt) {
        this.sendCunt = sendCunt;
    }

    @JsonProperty("cc")
    public int getUsedCunt() {
        return usedCunt;
    }

    public void setUsedCunt(int usedCunt) {
        this.usedCunt = usedCunt;
    }

    @JsonProperty("cd")
    public int getCmtCunt() {
        return cmtCunt;
    }

    public void setCmtCunt(int cmtCunt) {
        this.cmtCunt = cmtCunt;
    }

    @JsonProperty("ce")
    public List<String> getShopLOGOs() {
        return shopLOGOs;
    }

    public void setShopLOGOs(List<String> shopLOGOs) {
        this.shopLOGOs = shopLOGOs;
    }

    @JsonProperty("cf")
    public int getRcvID() {
        return rcvID;
    }

    public void setRcvID(int rcvID) {
        this.rcvID = rcvID;
    }

    @JsonProperty("cg")
    public int getRcvType() {
        return rcvType;
    }

    public void setRcvType(int rcvType) {
        this.rcvType = rcvType;
    }

    @JsonProperty("ch")
    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public DstCardInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<DstCardInfo> CREATOR = new Parcelable.Creator<DstCardInfo>() {

        @Override
        public DstCardInfo[] newArray(int size) {
            return new DstCardInfo[size];
        }

        @Override
        public DstCardInfo createFromParcel(Parcel source) {
            return new DstCardInfo(source);
        }
    };

    /**
     * Reads the seventeen values back in exactly the order writeToParcel wrote them. The two lists
     * come back as ArrayList instances, read with the class loader of List.
     */
    public DstCardInfo(Parcel source){
        setDcID(source.readInt());
        setShopID(source.readInt());
        setName(source.readString());
        setDesc(source.readString());
        setDiscount(source.readFloat());
        setTime(source.readLong());
        setStatus(source.readInt());
        setDcType(source.readInt());
        // readArrayList rebuilds the list that writeList wrote, or returns null if a null list was
        // written.
        setDcPics(source.readArrayList(List.class.getClassLoader()));
        setShopName(source.readString());
        setSendCunt(source.readInt());
        setUsedCunt(source.readInt());
        setCmtCunt(source.readInt());
        setShopLOGOs(source.readArrayList(List.class.getClassLoader()));
        setRcvID(source.readInt());
        setRcvType(source.readInt());
        setQrCode(source.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getDcID());
        dest.writeInt(getShopID());
        dest.writeString(getName());
        dest.writeString(getDesc());
        dest.writeFloat(getDiscount());
        dest.writeLong(getTime());
        dest.writeInt(getStatus());
        dest.writeInt(getDcType());
        // writeList writes the size and then each element with a type tag, or -1 for a null list.
        dest.writeList(getDcPics());
        dest.writeString(getShopName());
        dest.writeInt(getSendCunt());
        dest.writeInt(getUsedCunt());
        dest.writeInt(getCmtCunt());
        dest.writeList(getShopLOGOs());
        dest.writeInt(getRcvID());
        dest.writeInt(getRcvType());
        dest.writeString(getQrCode());
    }
}
