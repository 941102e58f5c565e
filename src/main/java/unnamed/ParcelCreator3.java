/*
 * A Parcelable creator that rebuilds a ParcelModels.ParcelableItem from a Parcel and creates typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator3 implements Parcelable.Creator {
    ParcelCreator3() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelModels.ParcelableItem(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelModels.ParcelableItem[i];
    }
}
