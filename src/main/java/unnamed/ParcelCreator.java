/*
 * Rebuilds ParcelableData objects from a Parcel and makes typed arrays of them for Parcelable
 * unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ParcelableData(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableData[size];
    }

}
