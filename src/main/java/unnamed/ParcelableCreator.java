/*
 * Parcelable creator that rebuilds RecyclerView.SavedState from a Parcel and allocates arrays of
 * that type for Android's unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

public final class ParcelableCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        return new RecyclerView.SavedState(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new RecyclerView.SavedState[i];
    }
}
