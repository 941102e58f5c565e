/*
 * Holds one help request record: its ID, the requesting and helping users, the message, start, end
 * and receive times, an active state, a string list of helper IDs, a nickname, a sex code, a daily
 * estimate count and a share URL. All thirteen values move through an Android Parcel in one fixed
 * sequence. The Parcel constructor reads them in exactly the order writeToParcel writes them. The
 * getters and setters only store and return the fields, with no checks or conversions.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class BangBangMode implements Parcelable
{
    private int C_BangBang_ID;       // 帮帮ID
    private int C_BangBang_RecvCID;   // 求帮者
    private int C_BangBang_SendCID;   // 发出帮助者
    private String C_BangBang_Content;  // 帮帮信息内容
    private long C_BangBang_StartTime;  // 开始时间(求邻居)
    private long C_BangBang_EndTime;    // 求邻居结束时间
    /**
     * Stored as an int, not a boolean, so it is parcelled with writeInt and readInt like the IDs,
     * and any int value round-trips unchanged.
     */
    private int C_BangBang_IsActived;   // 是否结束
    /**
     * Kept as one string, not a list, so it is parcelled with a single writeString; nothing here
     * parses its contents.
     */
    private String C_BangBang_IDList;  //所有发出求助者ID列表
    private String  C_BangBang_NickName;
    private int    C_BangBang_Sex;
    private long   C_BangBang_RecvTime;    // 发起帮帮时间
    private int C_BangBang_TodayCount; ///今天列表中显示  发布帮帮的预估计数量
    private String C_BangBang_Url;  //帮帮求助页面分享地址



    /**
     * Leaves every int and long at zero and every string at null until the setters or the Parcel
     * constructor fill them.
     */
    public BangBangMode() {
    }

    /**
     * Reads in writer order: three ints, the content string, two longs for start and end, the
     * active int, the ID list and nickname strings, the sex int, the receive-time long, the
     * today-count int, and the share URL string.
     */
    public BangBangMode(Parcel in) {
        this.setC_BangBang_ID(in.readInt());
        this.setC_BangBang_RecvCID(in.readInt());
        this.setC_BangBang_SendCID(in.readInt());
        this.setC_BangBang_Content(in.readString());
        // The times are longs. Reading either with readInt would consume only four bytes and
        // misalign every later field.
        this.setC_BangBang_StartTime(in.readLong());
        this.setC_BangBang_EndTime(in.readLong());
        this.setC_BangBang_IsActived(in.readInt());
        this.setC_BangBang_IDList(in.readString());
        this.setC_BangBang_NickName(in.readString());
        this.setC_BangBang_Sex(in.readInt());
        // The receive time is a third long, placed after the sex code and not beside the other two
        // times; writeToParcel keeps it in the same position.
        this.setC_BangBang_RecvTime(in.readLong());
        this.setC_BangBang_TodayCount(in.readInt());
        this.setC_BangBang_Url(in.readString());
    }

    /**
     * Used by Android to rebuild single instances and arrays; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BangBangMode> CREATOR = new Parcelable.Creator<BangBangMode>() {

        public BangBangMode createFromParcel(Parcel in) {
            return new BangBangMode(in);
        }

        public BangBangMode[] newArray(int size) {
            return new BangBangMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added here and in the Parcel constructor at the same position, for
        // example after the share URL, or every following read shifts.
        dest.writeInt(this.getC_BangBang_ID());
        dest.writeInt(this.getC_BangBang_RecvCID());
        dest.writeInt(this.getC_BangBang_SendCID());
        dest.writeString(this.getC_BangBang_Content());
        dest.writeLong(this.getC_BangBang_StartTime());
        dest.writeLong(this.getC_BangBang_EndTime());
        dest.writeInt(this.getC_BangBang_IsActived());
        dest.writeString(this.getC_BangBang_IDList());
        dest.writeString(this.getC_BangBang_NickName());
        dest.writeInt(this.getC_BangBang_Sex());
        dest.writeLong(this.getC_BangBang_RecvTime());
        dest.writeInt(this.getC_BangBang_TodayCount());
        dest.writeString(this.getC_BangBang_Url());
    }

    public int getC_BangBang_ID()
    {
        return C_BangBang_ID;
    }

    public void setC_BangBang_ID(int C_BangBang_ID)
    {
        this.C_BangBang_ID = C_BangBang_ID;
    }

    public int getC_BangBang_RecvCID()
    {
        return C_BangBang_RecvCID;
    }

    public void setC_BangBang_RecvCID(int C_BangBang_RecvCID)
    {
        this.C_BangBang_RecvCID = C_BangBang_RecvCID;
    }

    public int getC_BangBang_SendCID()
    {
        return C_BangBang_SendCID;
    }

    public void setC_BangBang_SendCID(int C_BangBang_SendCID)
    {
        this.C_BangBang_SendCID = C_BangBang_SendCID;
    }

    public String getC_BangBang_Content()
    {
        return C_BangBang_Content;
    }

    public void setC_BangBang_Content(String C_BangBang_Content)
    {
        this.C_BangBang_Content = C_BangBang_Content;
    }

    public long getC_BangBang_StartTime()
    {
        return C_BangBang_StartTime;
    }

    public void setC_BangBang_StartTime(long C_BangBang_StartTime)
    {
        this.C_BangBang_StartTime = C_BangBang_StartTime;
    }

    public long getC_BangBang_EndTime()
    {
        return C_BangBang_EndTime;
    }

    public void setC_BangBang_EndTime(long C_BangBang_EndTime)
    {
        this.C_BangBang_EndTime = C_BangBang_EndTime;
    }

    public int getC_BangBang_IsActived()
    {
        return C_BangBang_IsActived;
    }

    public void setC_BangBang_IsActived(int C_BangBang_IsActived)
    {
        this.C_BangBang_IsActived = C_BangBang_IsActived;
    }

    public String getC_BangBang_IDList()
    {
        return C_BangBang_IDList;
    }

    public void setC_BangBang_IDList(String C_BangBang_IDList)
    {
        this.C_BangBang_IDList = C_BangBang_IDList;
    }

    public String getC_BangBang_NickName()
    {
        return C_BangBang_NickName;
    }

    public void setC_BangBang_NickName(String C_BangBang_NickName)
    {
        this.C_BangBang_NickName = C_BangBang_NickName;
    }

    public int getC_BangBang_Sex()
    {
        return C_BangBang_Sex;
    }

    public void setC_BangBang_Sex(int C_BangBang_Sex)
    {
        this.C_BangBang_Sex = C_BangBang_Sex;
    }

    public long getC_BangBang_RecvTime()
    {
        return C_BangBang_RecvTime;
    }

    public void setC_BangBang_RecvTime(long C_BangBang_RecvTime)
    {
        this.C_BangBang_RecvTime = C_BangBang_RecvTime;
    }

    public int getC_BangBang_TodayCount()
    {
        return C_BangBang_TodayCount;
    }

    public void setC_BangBang_TodayCount(int C_BangBang_TodayCount)
    {
        this.C_BangBang_TodayCount = C_BangBang_TodayCount;
    }

    public String getC_BangBang_Url()
    {
        return C_BangBang_Url;
    }

    public void setC_BangBang_Url(String C_BangBang_Url)
    {
        this.C_BangBang_Url = C_BangBang_Url;
    }
}
