/*
 * Holds one friend link between two CIDs, along with a record ID, an add time and a GPS string,
 * and makes it Parcelable so Android can pass it between components. writeToParcel and the Parcel
 * constructor both handle the record ID first, then the two CIDs, the add time and the GPS text.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendMode implements Parcelable{
//	C_Friend_SelfCID                int          自己的CID
//	C_Friend_FriendCID            int          朋友的CID
//	C_Friend_AddTime                int64            加好友的时间
//	C_Friend_Gps                    string                加好友时的GPS信息（在收、发记录中则是对方的GPS信息）

    private int C_Friend_SelfCID;
    private int C_Friend_FriendCID;
    private long C_Friend_AddTime;
    /**
     * C_Friend_ID is not in the field table above, yet it is the first value in the parcel,
     * written before the CIDs.
     */
    private long C_Friend_ID;
    private String C_Friend_Gps;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ID goes first even though it is declared after the CIDs, and the constructor reads
        // it first too. The long, int, int, long slots must keep this order in both methods.
        dest.writeLong(getC_Friend_ID());
        dest.writeInt(getC_Friend_SelfCID());
        dest.writeInt(getC_Friend_FriendCID());
        dest.writeLong(getC_Friend_AddTime());
        dest.writeString(getC_Friend_Gps());
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<FriendMode> CREATOR = new Parcelable.Creator<FriendMode>() {
        @Override
        public FriendMode createFromParcel(Parcel source) {
            return new FriendMode(source);
        }

        @Override
        public FriendMode[] newArray(int size) {
            return new FriendMode[size];
        }
    };

    /**
     * Leaves both CIDs, the ID and the add time at zero and the GPS text null.
     */
    public FriendMode() {
        super();
    }

    /**
     * Mirrors writeToParcel: long, int, int, long, String. A null GPS string written by
     * writeString is read back as null.
     */
    public FriendMode(Parcel source) {
        setC_Friend_ID(source.readLong());
        setC_Friend_SelfCID(source.readInt());
        setC_Friend_FriendCID(source.readInt());
        setC_Friend_AddTime(source.readLong());
        setC_Friend_Gps(source.readString());

    }

    public void setC_Friend_AddTime(long C_Friend_AddTime) {
        this.C_Friend_AddTime = C_Friend_AddTime;
    }

    public long getC_Friend_AddTime() {
        return C_Friend_AddTime;
    }

    public void setC_Friend_Gps(String C_Friend_Gps) {
        this.C_Friend_Gps = C_Friend_Gps;
    }

    public String getC_Friend_Gps() {
        return C_Friend_Gps;
    }

    public long getC_Friend_ID() {
        return C_Friend_ID;
    }

    public void setC_Friend_ID(long c_Friend_ID) {
        C_Friend_ID = c_Friend_ID;
    }

    public int getC_Friend_SelfCID() {
        return C_Friend_SelfCID;
    }

    public void setC_Friend_SelfCID(int c_Friend_SelfCID) {
        C_Friend_SelfCID = c_Friend_SelfCID;
    }

    public int getC_Friend_FriendCID() {
        return C_Friend_FriendCID;
    }

    public void setC_Friend_FriendCID(int c_Friend_FriendCID) {
        C_Friend_FriendCID = c_Friend_FriendCID;
    }
}
