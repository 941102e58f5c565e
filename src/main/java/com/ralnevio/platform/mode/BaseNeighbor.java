/*
 * Base parcelable for neighbor types that records the simple name of its runtime class and writes
 * that name first in the parcel. The shared CREATOR reads the name and picks NeighborInfo,
 * ShopNebInfo or this base class to rebuild. It passes false to the constructor, which in the base
 * constructor skips re-reading the name.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseNeighbor implements Parcelable {

    private String clsName;

    public BaseNeighbor() {
        super();
        // getClass() gives the runtime type, so a subclass whose constructor reaches this one
        // records its own simple name.
        setClsName(getClass().getSimpleName());
    }

    public BaseNeighbor(Parcel in) {
        setClsName(in.readString());

    }

    public BaseNeighbor(Parcel in, boolean isExtends) {
        if (isExtends) {
            setClsName(in.readString());
        }
    }

    public static final Creator<BaseNeighbor> CREATOR = new Creator<BaseNeighbor>() {


        @Override
        public BaseNeighbor[] newArray(int size) {
            return new BaseNeighbor[size];
        }

        @Override
        public BaseNeighbor createFromParcel(Parcel in) {
            // The class name written first decides which subclass to rebuild
            String clsName = in.readString();
            BaseNeighbor baseNeighbor = null;
            if (clsName.equals(NeighborInfo.class.getSimpleName())) {
                baseNeighbor = new NeighborInfo(in, false);
                baseNeighbor.setClsName(clsName);

            } else if (clsName.equals((ShopNebInfo.class.getSimpleName()))) {
                baseNeighbor = new ShopNebInfo(in, false);
                baseNeighbor.setClsName(clsName);

            } else {
                // Unknown names fall back to a plain base object, and the name is reset to this
                // class's simple name instead of the one read.
                baseNeighbor = new BaseNeighbor(in, false);
                baseNeighbor.setClsName(BaseNeighbor.class.getSimpleName());
            }
            return baseNeighbor;
        }


    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getClsName());
    }

    public int getId() {
        return 0;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

}
