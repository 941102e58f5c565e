/*
 * Builds ParcelItemHolder.ParcelItem objects for the Parcelable mechanism, with the untyped
 * Creator methods delegating to typed helpers that read from a Parcel or allocate an empty array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class DiaryParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel paramParcel)                 {
        return newItem(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        return newItemArray(paramInt);
    }

    /**
     * The ParcelItem constructor reads the fields back in the order they were written.
     */
    public final ParcelItemHolder.ParcelItem newItem(Parcel item) {
        return new ParcelItemHolder.ParcelItem(item);
    }

    public final ParcelItemHolder.ParcelItem[] newItemArray(int arraySize) {
        return new ParcelItemHolder.ParcelItem[arraySize];
    }
}
